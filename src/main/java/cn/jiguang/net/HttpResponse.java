/*
 * Holds one HTTP result: the status code and the body text, which HttpUtils leaves null when the
 * connection gave no stream.
 */
package cn.jiguang.net;

/**
 * The server's answer: its status code and body.
 */
public class HttpResponse {
    private final int responseCode;
    private final String responseBody;

    HttpResponse(int responseCode, String responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
