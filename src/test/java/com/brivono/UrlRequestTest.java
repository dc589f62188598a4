package com.brivono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A bare request as an HTTP client sees it: its url, no params, no headers.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlRequestTest {

    @Test
    public void aUrlRequestCarriesOnlyItsUrl() {
        BaseRequest2 request = new UrlRequest("http://127.0.0.1:8080/loc");
        assertEquals("http://127.0.0.1:8080/loc", request.getUrl());
        assertNull(request.getParams());
        assertNull(request.getHeaders());
    }
}
