/*
 * Smooths a stream of location fixes. filterServer compares each AMapLocationServer fix with the
 * one it last kept and either accepts it or returns the kept fix, based on provider, building id,
 * distance and accuracy changes, with 30-second timers that let poorer fixes through.
 * filterLocation returns the previous AMapLocation instead of a new one that jumps farther than
 * speed and accuracy explain. Both work on the instance fields, which reset clears except
 * lastFilterTime and locationType.
 */
package com.brivono;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.autonavi.aps.amapapi.model.AMapLocationServer;

public final class LocationFilter {
	/**
	 * Fix currently accepted; filterServer returns it whenever it rejects a new fix.
	 */
	AMapLocationServer lastServer = null;
	long lastUpdateTime = 0;
	/**
	 * Location type of the last fix that reached the distance and accuracy comparison; adjustType
	 * stamps it on the kept fix.
	 */
	int locationType = 0;
	long lastFilterTime = 0;
	AMapLocation lastLocation = null;
	/**
	 * Time a run of low-accuracy fixes began, or 0 when none is being timed.
	 */
	long lowAccuracyStart = 0;
	private boolean filterEnabled = true;
	long mLastLocationTime = 0;

	/**
	 * For a valid kept fix: if filtering is off or its time fails TimeUtil.checkTime it takes
	 * locationType, otherwise a type of 5 or 6 becomes 2.
	 */
	private AMapLocationServer adjustType(AMapLocationServer aMapLocationServer) {
		if (LocUtil.isValidServer(aMapLocationServer)) {
			if (!this.filterEnabled || !TimeUtil.checkTime(aMapLocationServer.getTime())) {
				aMapLocationServer.setLocationType(this.locationType);
			} else if (aMapLocationServer.getLocationType() == 5
					|| aMapLocationServer.getLocationType() == 6) {
				aMapLocationServer.setLocationType(2);
			}
		}
		return aMapLocationServer;
	}

	public final void reset() {
		this.lastServer = null;
		this.lastUpdateTime = 0;
		this.lowAccuracyStart = 0;
		this.lastLocation = null;
		this.mLastLocationTime = 0;
	}

	public final AMapLocationServer filterServer(AMapLocationServer aMapLocationServer) {
		// More than 30000 ms since the previous call means the new fix is accepted outright in the
		// final else branch.
		if (LocUtil.now() - this.lastFilterTime <= 30000) {
			this.lastFilterTime = LocUtil.now();
			// If either fix fails LocUtil.isValidServer, the new one replaces the kept one without
			// comparison.
			if (!LocUtil.isValidServer(this.lastServer) || !LocUtil.isValidServer(aMapLocationServer)) {
				this.lastUpdateTime = LocUtil.now();
				this.lastServer = aMapLocationServer;
			} else if (aMapLocationServer.getTime() == this.lastServer.getTime() && aMapLocationServer.getAccuracy() < 300.0f) {
				return aMapLocationServer;
			} else {
				// GPS fixes, a change in the value of c(), or a new non-empty building id are
				// accepted without the accuracy checks.
				if (aMapLocationServer.getProvider().equals("gps")) {
					this.lastUpdateTime = LocUtil.now();
					this.lastServer = aMapLocationServer;
				} else if (aMapLocationServer.c() != this.lastServer.c()) {
					this.lastUpdateTime = LocUtil.now();
					this.lastServer = aMapLocationServer;
				} else if (!aMapLocationServer.getBuildingId().equals(this.lastServer.getBuildingId()) && !TextUtils.isEmpty(aMapLocationServer.getBuildingId())) {
					this.lastUpdateTime = LocUtil.now();
					this.lastServer = aMapLocationServer;
				} else {
					float ratio;
					this.locationType = aMapLocationServer.getLocationType();
					float distance = LocUtil.distance(aMapLocationServer, this.lastServer);
					float lastAccuracy = this.lastServer.getAccuracy();
					float newAccuracy = aMapLocationServer.getAccuracy();
					float accuracyDelta = newAccuracy - lastAccuracy;
					long now = LocUtil.now();
					long sinceUpdate = now - this.lastUpdateTime;
					// Example: kept accuracy 80 with new 350 counts as dropping to low accuracy;
					// kept 320 with new 400 counts as staying low.
					boolean droppedToLow = lastAccuracy < 101.0f && newAccuracy > 299.0f;
					if (droppedToLow || (lastAccuracy > 299.0f && newAccuracy > 299.0f)) {
						// keep the previous fix until low accuracy has lasted longer than 30 seconds
						if (this.lowAccuracyStart == 0) {
							// The first low fix starts the timer and the kept fix is returned; a
							// low fix is accepted only once more than 30000 ms have passed since
							// the timer started.
							this.lowAccuracyStart = now;
						} else if (now - this.lowAccuracyStart > 30000) {
							this.lastUpdateTime = now;
							this.lastServer = aMapLocationServer;
							this.lowAccuracyStart = 0;
							return this.lastServer;
						}
						this.lastServer = adjustType(this.lastServer);
						return this.lastServer;
					}
					// A clear gain, from above 299 to below 100, is accepted at once and clears
					// the timer.
					if (newAccuracy < 100.0f && lastAccuracy > 299.0f) {
						this.lastUpdateTime = now;
						this.lastServer = aMapLocationServer;
						this.lowAccuracyStart = 0;
					} else {
						if (newAccuracy <= 299.0f) {
							this.lowAccuracyStart = 0;
						}
						// Accepts moves of at least 10 m, moves of at most 0.1 m or fixes with
						// accuracy 5 or better, unless accuracy worsened by 300 or more within
						// 30000 ms of the last update.
						if (distance >= 10.0f || distance <= 0.1d || newAccuracy <= 5.0f) {
							if (accuracyDelta >= 300.0f) {
								if (sinceUpdate < 30000) {
									this.lastServer = adjustType(this.lastServer);
									return this.lastServer;
								}
								this.lastUpdateTime = LocUtil.now();
								this.lastServer = aMapLocationServer;
							} else {
								this.lastUpdateTime = LocUtil.now();
								this.lastServer = aMapLocationServer;
							}
						} else if (accuracyDelta < -300.0f) {
							ratio = lastAccuracy / newAccuracy;
							if (ratio >= 2.0d) {
								this.lastUpdateTime = now;
								this.lastServer = aMapLocationServer;
							} else {
								this.lastServer = adjustType(this.lastServer);
								return this.lastServer;
							}
						} else {
							this.lastServer = adjustType(this.lastServer);
							return this.lastServer;
						}
						return this.lastServer;
					}
				}
			}
		} else {
			this.lastServer = aMapLocationServer;
			this.lastFilterTime = LocUtil.now();
		}
		return this.lastServer;
	}

	public final void setFilterEnabled(boolean enabled) {
		this.filterEnabled = enabled;
	}

	public final AMapLocation filterLocation(AMapLocation location) {
		if (LocUtil.isValidLocation(location)) {
			// A gap over 5000 ms since the previous call passes the fix through without updating
			// lastLocation.
			boolean recent = LocUtil.now() - this.mLastLocationTime <= 5000;
			this.mLastLocationTime = LocUtil.now();
			if (!recent) {
				return location;
			}
			if (this.lastLocation != null) {
				// Jump checks apply only when the previous fix has type 1 or a gps provider;
				// otherwise the new fix is kept.
				if (1 == this.lastLocation.getLocationType() || "gps".equalsIgnoreCase(this.lastLocation.getProvider())) {
					if (this.lastLocation.getAltitude() == location.getAltitude() && this.lastLocation.getLongitude() == location.getLongitude() && this.lastLocation.getLatitude() == location.getLatitude()) {
						this.lastLocation = location;
						return location;
					} else if (30000 < Math.abs(location.getTime() - this.lastLocation.getTime())) {
						this.lastLocation = location;
						return location;
					} else {
						// reject a jump farther than the distance reachable at the average speed plus the error margin
						float reach = Math.abs(location.getTime() - this.lastLocation.getTime()) * (this.lastLocation.getSpeed() + location.getSpeed());
						float accuracy = (this.lastLocation.getAccuracy() + location.getAccuracy()) * 2.0f;
						float distance = LocUtil.distance(location, this.lastLocation);
						// Example: fixes 10000 ms apart with speeds 5 and 5 give 100000 / 2000 =
						// 50, plus (20 + 30) * 2 = 100 for accuracies 20 and 30, so only a
						// distance beyond 3150 returns the previous fix.
						reach = (reach / 2000.0f) + accuracy;
						if (distance > 3000 + reach) {
							return this.lastLocation;
						}
						this.lastLocation = location;
						return location;
					}
				} else {
					this.lastLocation = location;
					return location;
				}
			}
			this.lastLocation = location;
			return location;
		}
		return location;
	}
}
