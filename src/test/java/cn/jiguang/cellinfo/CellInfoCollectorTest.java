/*
 * Checks that a cell collection reports its end only through the callback handed to the
 * CellInfoCollector constructor. Without a telephony manager the callback runs at once and no
 * cells are kept. With a shadowed manager put in the collector's field, collectCellInfo leaves the
 * collection open until a signal-strength change arrives, and then one cell and the GSM signal are
 * saved before the callback runs.
 */
package cn.jiguang.cellinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;

/**
 * A collection of the cells around the device ends at its caller's reset().
 */
@RunWith(RobolectricTestRunner.class)
public class CellInfoCollectorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the callback runs; JUnit builds a new instance for each test, so the count starts at
     * zero in both.
     */
    private int resets;

    @Test
    public void aCollectionWithoutTheTelephonyServiceEndsAtTheCallback() {
        // The collector looks the service up by a hidden (empty) name and finds none.
        CellInfoCollector collector = new CellInfoCollector(app, () -> resets++);
        collector.collectCellInfo();
        assertEquals(1, resets);
        assertNull(collector.getCells());
    }

    @Test
    public void theSignalListenerSavesTheServingGsmCell() {
        CellInfoCollector collector = new CellInfoCollector(app, () -> resets++);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Set straight into the field so the collector uses the shadowed manager rather than
        // looking one up, which the first test shows finds nothing.
        collector.telephonyManager = telephony;
        ShadowTelephonyManager shadow = shadowOf(telephony);
        GsmCellLocation location = new GsmCellLocation();
        location.setLacAndCid(4100, 2301);
        shadow.setCellLocation(location);
        shadow.setNetworkOperator("46000");
        shadow.setAllCellInfo(Collections.emptyList());
        // The collection waits on the signal listener here, so the callback has not run yet.
        collector.collectCellInfo();
        assertEquals(0, resets);
        // Setting a signal strength on the shadow notifies the listeners registered with the
        // manager, and that call is what ends the collection.
        shadow.setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-89).build()))
                .build());
        assertEquals(1, resets);
        assertEquals(1, collector.getCells().length());
        // In dBm, as the neighbouring cells and the cell-info path store it.
        assertEquals(-89, collector.gsmSignal);
    }
}
