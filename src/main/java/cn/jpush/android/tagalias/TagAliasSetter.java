/*
 * Handles setting a push alias and tags. setTagsAndAlias is the public entry point. It checks that
 * push is running and configured, reserves a request id (rid), registers any callback under that
 * rid and forwards the alias and tags to ServiceInterface. handleTagAliasRequest takes such a
 * request from a Bundle, applies a ten-call rate limit, validates the alias and tags, and sends a
 * JSON ActionRequest through the given RequestSender. Rejections leave it as a broadcast carrying
 * the error code and rid. Both the rate-limit queue and the STRINGS table are built in the static
 * initializer before any method can run.
 */
package cn.jpush.android.tagalias;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.protocol.ActionRequest;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasRequest;
import cn.jpush.android.service.CallbackRegistry;
import cn.jpush.android.service.ServiceInterface;
import cn.jiguang.log.Logger2;
import cn.jpush.android.util.PushUtil;
import cn.jpush.android.util.TagUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagAliasSetter {

	/**
	 * Holds the accept times of the last calls, oldest at the head, at most ten. Rejected calls
	 * never add a time, so only accepted calls fill the window.
	 */
	private static ConcurrentLinkedQueue<Long> recentTimestamps;

	// Allows at most 10 calls per 10 seconds: 0 = allowed, 1 = too frequent, 2 = clock went backwards
	private static int checkRateLimit(long now) {
		if (recentTimestamps.size() < 10) {
			recentTimestamps.offer(now);
			return 0;
		}
		// Once the window is full, the head is the oldest of ten accepted calls. Example: ten
		// calls at 0 to 900 ms and a call at 5000 give elapsed 5000, which returns 1. A call at
		// 10001 gives 10001 and is accepted.
		long elapsed = now - recentTimestamps.element();
		// The clock reads earlier than a recorded call. Clearing the queue lets the next call
		// start a fresh window instead of being judged against future times.
		if (elapsed < 0) {
			recentTimestamps.clear();
			return 2;
		}
		if (elapsed <= 10000L) {
			return 1;
		}
		// With ten entries this polls one, leaving nine, so the offer below brings the window back
		// to ten with the newest time.
		while (recentTimestamps.size() >= 10) {
			recentTimestamps.poll();
		}
		recentTimestamps.offer(now);
		return 0;
	}

	/**
	 * Does nothing when the request or its callback is null. Otherwise the callback gets the
	 * request's own alias and tags back with the code.
	 */
	private static void invokeCallback(int code, TagAliasRequest request) {
		if (request != null && request.callback != null) {
			request.callback.gotResult(code, request.alias, request.tags);
		}
	}

	private static void sendResultBroadcast(Context context, int code, long rid) {
		try {
			Intent intent = new Intent();
			intent.addCategory(PushConfig.broadcastCategory);
			intent.setAction(STRINGS[2]);
			intent.putExtra(STRINGS[1], code);
			intent.putExtra(STRINGS[3], rid);
			context.sendBroadcast(intent);
		} catch (Throwable e) {
			Logger2.warnAlways(STRINGS[4], STRINGS[0] + e.getMessage());
		}
	}

	public static void handleTagAliasRequest(Context context, Bundle bundle, RequestSender sender) {
		String alias = bundle.getString(STRINGS[16]);
		ArrayList<String> tagList = bundle.getStringArrayList(STRINGS[19]);
		// A missing rid reads as 0 and is still echoed in any result broadcast.
		long rid = bundle.getLong(STRINGS[21], 0L);
		// Copying into a HashSet collapses duplicate tags. A null list stays null, so "no tags
		// given" stays distinct from an empty tag set.
		Set<String> tags = tagList != null ? new HashSet<String>(tagList) : null;
		int rate = checkRateLimit(System.currentTimeMillis());
		if (rate == 0) {
			// Only a supplied alias is checked. A null alias means the request concerns tags only.
			if (alias != null) {
				int aliasError = TagUtils.checkAlias(alias);
				if (aliasError != 0) {
					Logger2.debug(STRINGS[4], STRINGS[17] + alias + STRINGS[24]);
					sendResultBroadcast(context, aliasError, rid);
					return;
				}
			}
			if (tags != null) {
				int tagsError = TagUtils.checkTags(tags);
				if (tagsError != 0) {
					Logger2.debug(STRINGS[4], STRINGS[23]);
					sendResultBroadcast(context, tagsError, rid);
					return;
				}
			}
			// joinTags gives "" for an empty set, so an empty tag set passes the check below and
			// is sent with an empty tag field. It gives null for a null set or when every tag is
			// dropped as invalid.
			String joinedTags = joinTags(tags);
			if (alias == null && joinedTags == null) {
				Logger2.errorAlways(STRINGS[4], STRINGS[12]);
				sendResultBroadcast(context, JPushInterface.ErrorCode.EMPTY_TAGS_AND_ALIAS, rid);
				return;
			}
			if (joinedTags != null) {
				String tagText = joinedTags.replaceAll("", "");
				// The 7000 limit is in bytes from getBytes(), using the platform default charset,
				// not in characters.
				int tagsLength = tagText.isEmpty() ? 0 : tagText.getBytes().length;
				Logger2.verbose(STRINGS[4], STRINGS[18] + tagsLength);
				if (tagsLength > 7000) {
					sendResultBroadcast(context, JPushInterface.ErrorCode.TAGS_TOO_LONG, rid);
					Logger2.warnAlways(STRINGS[4], STRINGS[11]);
					return;
				}
			}
			Logger2.debug(STRINGS[4], STRINGS[20] + alias + STRINGS[22] + joinedTags);
			JSONObject content = new JSONObject();
			try {
				if (alias != null) {
					content.put(STRINGS[16], alias);
				}
				if (joinedTags != null) {
					content.put(STRINGS[19], joinedTags);
				}
				ActionRequest request = new ActionRequest(rid, JCoreInterface.getAppKey(), content.toString());
				// With no sender, the request is only logged, and no broadcast is sent, so the
				// caller never receives a result for this rid.
				if (sender == null) {
					Logger2.error(STRINGS[4], STRINGS[14]);
					return;
				} else {
					sender.send(request, 20000);
				}
			} catch (JSONException e) {
				Logger2.warn(STRINGS[4], STRINGS[25] + e.getMessage());
			}
			return;
		} else if (rate == 1) {
			Logger2.warn(STRINGS[4], STRINGS[13]);
		} else {
			Logger2.warn(STRINGS[4], STRINGS[15]);
		}
		// Reached only on a rate-limit rejection: code 1 maps to TOO_FREQUENT and any other
		// nonzero code to INVALID_TIME.
		sendResultBroadcast(context, rate == 1 ? JPushInterface.ErrorCode.TOO_FREQUENT : JPushInterface.ErrorCode.INVALID_TIME, rid);
	}

	public static void setTagsAndAlias(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		if (context == null) {
			throw new IllegalArgumentException(STRINGS[7]);
		}
		// Lack of network is only logged, and only in debug mode. The request still proceeds.
		if (JCoreInterface.getDebugMode() && !PushUtil.isNetworkConnected(context)) {
			Logger2.debug(STRINGS[4], STRINGS[8]);
		}
		TagAliasRequest request = new TagAliasRequest(alias, tags, callback, System.currentTimeMillis());
		// Stopped push is checked before readiness. Both report through the callback right away,
		// without taking a rid or reaching the service.
		if (ServiceInterface.isPushStopped(context)) {
			invokeCallback(JPushInterface.ErrorCode.PUSH_STOPPED, request);
			return;
		}
		Context appContext;
		// An Application is used as it is. Any other context is replaced by its application
		// context before being kept by the registry and service calls.
		if (context instanceof Application) {
			appContext = context;
		} else {
			appContext = context.getApplicationContext();
		}
		if (!PushConfig.isReady(appContext)) {
			invokeCallback(JPushInterface.ErrorCode.NOT_INITIALIZED, request);
			return;
		}
		long rid = JCoreInterface.getNextRid();
		// Only requests with a callback are stored under their rid, so a later result can be
		// matched to them. Requests without one are never registered.
		if (request.callback != null) {
			CallbackRegistry.getInstance().addRequest(rid, request);
		}
		Logger2.info(STRINGS[4], STRINGS[9] + rid);
		CallbackRegistry.getInstance().init(appContext);
		ArrayList<String> tagList;
		// Null tags stay null so the receiving side can tell "no tags" apart from an empty list.
		if (tags == null) {
			tagList = null;
		} else {
			tagList = new ArrayList<String>(tags);
		}
		ServiceInterface.setAliasAndTags(appContext, alias, tagList, rid);
	}

	/**
	 * Null gives null, and an empty set is returned as the same instance. Otherwise it builds a
	 * new LinkedHashSet in the input's iteration order, logs and drops empty or invalid tags, and
	 * stops after 1000 valid ones. Example: 1200 valid tags keep the first 1000 in that order.
	 */
	public static Set<String> filterValidTags(Set<String> set) {
		if (set != null) {
            if (set.isEmpty()) {
                return set;
            }

            int count = 0;
            Set<String> valid = new LinkedHashSet<String>();
            for (String tag : set) {
                if (TextUtils.isEmpty(tag) || !TagUtils.isValidTag(tag)) {
                    Logger2.errorAlways(STRINGS[4], STRINGS[5] + tag);
                } else {
                    valid.add(tag);
                    count++;
                    if (count >= 1000) {
                        Logger2.warnAlways(STRINGS[4], STRINGS[6]);
                        return valid;
                    }
                }
            }

            return valid;
		}
        return null;
	}

	/**
	 * Applies the same filtering and 1000-tag cap as filterValidTags, joining valid tags with the
	 * separator literal. It returns null, not "", when a non-empty set has no valid tag.
	 */
	public static String joinTags(Set<String> set) {
		if (set != null) {
			if (set.isEmpty())
				return "";
			int count = 0;
			String joined = null;
			Iterator<String> iterator = set.iterator();
			do {
				if (!iterator.hasNext())
					break;
				String tag = iterator.next();
				if (TextUtils.isEmpty(tag) || !TagUtils.isValidTag(tag)) {
					Logger2.errorAlways(STRINGS[4], STRINGS[10] + tag);
				} else {
					if (joined != null) {
						joined = joined + "" + tag;
					} else {
						joined = tag;
					}
					count++;
					if (count >= 1000) {
						return joined;
					}
				}
			} while (true);
			return joined;
		} else {
            return null;
        }
	}

	/**
	 * Filled once in the static initializer. The indexes used above refer to its 26 entries.
	 */
	private static final String STRINGS[];

	static {
		String as[] = new String[26];
        String s = "";
        // Starting i at -1 sends the first decoded string through the default branch into index 0.
        // Cases 0 to 23 then fill indexes 1 to 25 in turn, and case 24 stores the last one and
        // leaves the loop.
        int i = -1;
        int j = 0;
        decode:
        do {
            char ac[] = s.toCharArray();
            int c2 = ac.length;
            int d1 = 0;
            // each character is XORed with a repeating five-value key
            do {
                int d2;
                char c3;
                if (c2 <= d1) {
                    break;
                }
                c3 = ac[d1];
                switch (d1 % 5) {
                    case 0:
                        d2 = 56;
                        break;

                    case 1:
                        d2 = 30;
                        break;

                    case 2:
                        d2 = 50;
                        break;

                    case 3:
                        d2 = 122;
                        break;

                    default:
                        d2 = 26;
                        break;
                }
                ac[d1] = (char) (d2 ^ c3);
                d1++;
            } while (true);
            // Interning makes each decoded entry share one String instance with any equal string
            // literal.
            s = (new String(ac)).intern();
            switch (i) {
                case 0:
                    as[j] = s;
                    s = "";
                    j = 2;
                    i = 1;
                    break;

                case 1:
                    as[j] = s;
                    s = "";
                    j = 3;
                    i = 2;
                    break;

                case 2:
                    as[j] = s;
                    s = "";
                    j = 4;
                    i = 3;
                    break;

                case 3:
                    as[j] = s;
                    s = "";
                    j = 5;
                    i = 4;
                    break;

                case 4:
                    as[j] = s;
                    s = "";
                    j = 6;
                    i = 5;
                    break;

                case 5:
                    as[j] = s;
                    s = "";
                    j = 7;
                    i = 6;
                    break;

                case 6:
                    as[j] = s;
                    s = "";
                    j = 8;
                    i = 7;
                    break;

                case 7:
                    as[j] = s;
                    s = "";
                    j = 9;
                    i = 8;
                    break;

                case 8:
                    as[j] = s;
                    s = "";
                    j = 10;
                    i = 9;
                    break;

                case 9:
                    as[j] = s;
                    s = "";
                    j = 11;
                    i = 10;
                    break;

                case 10:
                    as[j] = s;
                    s = "";
                    j = 12;
                    i = 11;
                    break;

                case 11:
                    as[j] = s;
                    s = "";
                    j = 13;
                    i = 12;
                    break;

                case 12:
                    as[j] = s;
                    s = "";
                    j = 14;
                    i = 13;
                    break;

                case 13:
                    as[j] = s;
                    s = "";
                    j = 15;
                    i = 14;
                    break;

                case 14:
                    as[j] = s;
                    s = "";
                    j = 16;
                    i = 15;
                    break;

                case 15:
                    as[j] = s;
                    s = "";
                    j = 17;
                    i = 16;
                    break;

                case 16:
                    as[j] = s;
                    s = "";
                    j = 18;
                    i = 17;
                    break;

                case 17:
                    as[j] = s;
                    s = "";
                    j = 19;
                    i = 18;
                    break;

                case 18:
                    as[j] = s;
                    s = "";
                    j = 20;
                    i = 19;
                    break;

                case 19:
                    as[j] = s;
                    s = "";
                    j = 21;
                    i = 20;
                    break;

                case 20:
                    as[j] = s;
                    s = "";
                    j = 22;
                    i = 21;
                    break;

                case 21:
                    as[j] = s;
                    s = "";
                    j = 23;
                    i = 22;
                    break;

                case 22:
                    as[j] = s;
                    s = "";
                    j = 24;
                    i = 23;
                    break;

                case 23:
                    as[j] = s;
                    s = "";
                    j = 25;
                    i = 24;
                    break;

                case 24:
                    as[j] = s;
                    break decode;

                default:
                    as[j] = s;
                    j = 1;
                    s = "";
                    i = 0;
                    break;
            }
        } while (true);
        STRINGS = as;
        // The queue is created in the same static block as the table, so it exists before the
        // first rate-limit check.
        recentTimestamps = new ConcurrentLinkedQueue<Long>();
	}
}
