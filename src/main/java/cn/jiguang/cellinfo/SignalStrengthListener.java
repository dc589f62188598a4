/*
 * Serves as the fallback for API 17 and below or an empty cell list: on the first signal-strength
 * update it converts the GSM level to dBm and reads the serving cell and neighbouring cells
 * through the owner's TelephonyManager. Each cell is built by the owner's toCellJson, so the
 * owner's operator fields must already be set. It then caches the cells with saveUniqueCells,
 * notifies the callback, and unregisters through stopListening, so one registration gives one
 * update.
 */
package cn.jiguang.cellinfo;

import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jiguang.log.Logger2;

import java.util.List;

import org.json.JSONArray;

final class SignalStrengthListener extends PhoneStateListener {

	/**
	 * The collector that registered this listener; its telephonyManager, gsmSignal field and cell
	 * helpers are shared here.
	 */
	final CellInfoCollector owner;

	public SignalStrengthListener(CellInfoCollector collector) {
		this.owner = collector;
	}

	@Override
	public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
    // Converts the ASU level to dBm as 2 * asu - 113, so asu 15 gives -83; this value is used for
    // the serving cell whether its location is GSM or CDMA.
    this.owner.gsmSignal = signalStrength.getGsmSignalStrength() * 2 - 113;
		JSONArray cells = new JSONArray();
		CellLocation location = null;
		try {
			location = this.owner.telephonyManager.getCellLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (location != null) {
			try {
				if ((location instanceof GsmCellLocation)) {
					GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
					int cid = gsmCellLocation.getCid();
					int lac = gsmCellLocation.getLac();
					cells.put(this.owner.toCellJson(this.owner.gsmSignal, cid, lac));
				} else {
					if ((location instanceof CdmaCellLocation)) {
						CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
						int bid = cdmaLocation.getBaseStationId();
						int nid = cdmaLocation.getNetworkId();
						// As in the collector, the CDMA base station id and network id take the
						// cid and lac slots.
						cells.put(this.owner.toCellJson(this.owner.gsmSignal, bid, nid));
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			List<NeighboringCellInfo> neighboringCellInfo = this.owner.telephonyManager.getNeighboringCellInfo();
			if (neighboringCellInfo != null) {
				for (NeighboringCellInfo info : neighboringCellInfo) {
					int signal = info.getRssi();
					// Neighbour RSSI uses the same ASU-to-dBm formula; neighbours with cid 65535
					// or above are left out.
					signal = signal * 2 - 113;
					int cid = info.getCid();
					int lac = info.getLac();
					if (cid < 65535) {
						cells.put(this.owner.toCellJson(signal, cid, lac));
					}
				}
			}
			// Runs only when a location was found; with a null location the cache and callback are
			// left untouched, yet the listener is still removed below.
			this.owner.saveUniqueCells(cells);
			this.owner.notifyCallback();
		}
		Logger2.warn(labels[0], labels[1] + this.owner.gsmSignal);
		// Unregisters after the first update whatever its outcome, so a later collection needs a
		// new collectCellInfo call.
		this.owner.stopListening();
	}

	private static final String[] labels;
	// Decodes the obfuscated string table
	static {
		// Holds two entries: index 0 is the log tag and index 1 the message prefix for the final
		// warning.
		String[] decoded = new String[2];
		String encoded = "";
		int state = -1;
		int index = 0;

		decodeLoop:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int decoding;
			if (length != 1) {
				decoding = 0;
			} else {
				decoding = 1;
			}

			charLoop:
			while (true) {
				if (decoding != 0) {
					int keyPos = pos;
					char[] buffer = chars;
					while (true) {
						char ch = buffer[pos];
						int key;
						switch (keyPos % 5) {
						case 0:
							key = 13;
							break;
						case 1:
							key = 20;
							break;
						case 2:
							key = 41;
							break;
						case 3:
							key = 34;
							break;
						default:
							key = 113;
							break;
						}
						buffer[pos] = (char) (key ^ ch);
						pos = keyPos + 1;
						if (length != 0) {
							decoding = 0;
							continue charLoop;
						}
						buffer = chars;
						keyPos = pos;
						pos = length;
					}
				}
				if (length <= pos) {
					break;
				}
				decoding = 1;
			}

			String value = new String(chars).intern();
			switch (state) {
			case 0:
				decoded[index] = value;
				break decodeLoop;
			default:
				decoded[index] = value;
				encoded = "";
				index = 1;
				state = 0;
				continue;
			}
		}
		labels = decoded;
	}
}
