/*
 * Builds an Android Bundle of optional user, referrer, ad and campaign values and hands it to
 * AnalyticsChannel.INSTANCE through track, together with an integer event code. Three overloads
 * build bundles, each with its own parameter list and its own event code. Three wrapper overloads
 * take a bit mask, null out the arguments whose bits are set, and delegate to the matching
 * builder. The two-argument sync goes through one of these wrappers. The class keeps no state of
 * its own: each call builds a new Bundle, and every key comes from StringTable.resolve.
 */
package app.analytics.events;

import android.os.Bundle;

import app.core.StringTable;
import kotlin.text.StringsKt;

public final class AccountSyncer {

    static {
        // The result is not stored. The call runs once, when the class is first initialized, so it
        // happens before any sync or track call made through this class.
        StringTable.resolve("");
    }

    /**
     * Enregistre un événement et ses données.
     */
    public static final void track(int event, Bundle data) {
        // Every builder overload sends its finished bundle through this one method, so each event
        // reaches the same singleton channel. The bundle is passed on as is, after the caller has
        // filled it.
        AnalyticsChannel.INSTANCE.track(event, data);
    }

    /**
     * Shortcut that records only the user id and gender and leaves every other field of the first
     * builder out of the bundle.
     */
    public static final void sync(String userId, String gender) {
        // The mask 4092 is 0xFFC, which sets bits 0x4 through 0x800. The wrapper therefore nulls
        // avatar through currentCampaignFirst. Bit 0x2 is clear, so gender passes through
        // unchanged. The arguments behind those bits are already null here, so the result matches
        // passing them directly.
        sync(userId, gender, null, null, null, null, null, null, null, null, null, null, 4092, null);
    }

    /**
     * First builder. A null argument is left out of the bundle, and a non-null one is stored under
     * its own resolved key. Strings use putString and the three Long values use putLong. It always
     * sends event code 67240565.
     */
    public static final void sync(String userId,
                                  String gender,
                                  String avatar,
                                  String firstPage,
                                  String amountSynced,
                                  String advertisingId,
                                  Long sessionStart,
                                  String firstReferrer,
                                  String currentAds,
                                  Long currentAdsFirst,
                                  String firstCampaignParameters,
                                  Long currentCampaignFirst) {
        // A fresh bundle is created on every call, so no values carry over from one event to the
        // next.
        Bundle bundle = new Bundle();
        // userId is written without a null check, so a null userId is stored as a null value under
        // its key instead of being left out.
        bundle.putString(StringTable.resolve(""), userId);
        if (gender != null) {
            bundle.putString(StringTable.resolve(""), gender);
        }
        if (avatar != null) {
            bundle.putString(StringTable.resolve(""), avatar);
        }
        if (firstPage != null) {
            bundle.putString(StringTable.resolve(""), firstPage);
        }
        if (amountSynced != null) {
            bundle.putString(StringTable.resolve(""), amountSynced);
        }
        if (advertisingId != null) {
            bundle.putString(StringTable.resolve(""), advertisingId);
        }
        // The null check comes before putLong because putLong takes a primitive long. Unboxing a
        // null Long would throw a NullPointerException.
        if (sessionStart != null) {
            bundle.putLong(StringTable.resolve(""), sessionStart);
        }
        if (firstReferrer != null) {
            bundle.putString(StringTable.resolve(""), firstReferrer);
        }
        if (currentAds != null) {
            bundle.putString(StringTable.resolve(""), currentAds);
        }
        if (currentAdsFirst != null) {
            bundle.putLong(StringTable.resolve(""), currentAdsFirst);
        }
        if (firstCampaignParameters != null) {
            bundle.putString(StringTable.resolve(""), firstCampaignParameters);
        }
        if (currentCampaignFirst != null) {
            bundle.putLong(StringTable.resolve(""), currentCampaignFirst);
        }
        // Each builder overload sends a distinct fixed event code. A caller picks which event is
        // recorded by choosing the overload.
        track(67240565, bundle);
    }

    // Variante à valeurs par défaut : chaque bit posé dans defaults remplace l'argument correspondant par null.
    public static void sync(String userId,
                            String gender,
                            String avatar,
                            String firstPage,
                            String amountSynced,
                            String advertisingId,
                            Long sessionStart,
                            String firstReferrer,
                            String currentAds,
                            Long currentAdsFirst,
                            String firstCampaignParameters,
                            Long currentCampaignFirst,
                            int defaults,
                            Object unused) {
        // Bit 0x2 maps to gender and each later argument takes the next power of two, up to 0x800
        // for currentCampaignFirst. Bit 0x1 is never tested, so userId always passes through. For
        // example, defaults = 0x60 nulls advertisingId (0x20) and sessionStart (0x40) and keeps
        // everything else. The trailing Object parameter is never read.
        sync(userId, (defaults & 2) != 0 ? null : gender, (defaults & 4) != 0 ? null : avatar,
            (defaults & 8) != 0 ? null : firstPage, (defaults & 0x10) != 0 ? null : amountSynced,
            (defaults & 0x20) != 0 ? null : advertisingId, (defaults & 0x40) != 0 ? null : sessionStart,
            (defaults & 0x80) != 0 ? null : firstReferrer, (defaults & 0x100) != 0 ? null : currentAds,
            (defaults & 0x200) != 0 ? null : currentAdsFirst,
            (defaults & 0x400) != 0 ? null : firstCampaignParameters,
            (defaults & 0x800) != 0 ? null : currentCampaignFirst);
    }

    // N'enregistre rien si userId est null, vide ou blanc.
    public static final void sync(String userId,
                                  String gender,
                                  String avatar,
                                  String firstPage,
                                  String amountSynced,
                                  String advertisingId,
                                  String firstReferrer,
                                  String currentAds,
                                  String currentCampaignParametersSource,
                                  String currentCampaignParametersMedium,
                                  String currentCampaignParametersTerm,
                                  String currentCampaignParametersContent,
                                  Integer count,
                                  String currentCampaignParametersName,
                                  String currentCampaignParametersAdwordsPlacement,
                                  String firstCampaignParameters,
                                  String firstAds,
                                  Long sessionStart) {
        // The null test comes first, so isBlank and length are only reached with a non-null
        // string. When the test fails, no bundle is built and track is never called.
        if (userId != null && !StringsKt.isBlank(userId) && userId.length() != 0) {
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.resolve(""), userId);
            if (gender != null) {
                bundle.putString(StringTable.resolve(""), gender);
            }
            if (avatar != null) {
                bundle.putString(StringTable.resolve(""), avatar);
            }
            if (firstPage != null) {
                bundle.putString(StringTable.resolve(""), firstPage);
            }
            if (amountSynced != null) {
                bundle.putString(StringTable.resolve(""), amountSynced);
            }
            if (advertisingId != null) {
                bundle.putString(StringTable.resolve(""), advertisingId);
            }
            if (firstReferrer != null) {
                bundle.putString(StringTable.resolve(""), firstReferrer);
            }
            if (currentAds != null) {
                bundle.putString(StringTable.resolve(""), currentAds);
            }
            if (currentCampaignParametersSource != null) {
                bundle.putString(StringTable.resolve(""), currentCampaignParametersSource);
            }
            if (currentCampaignParametersMedium != null) {
                bundle.putString(StringTable.resolve(""), currentCampaignParametersMedium);
            }
            if (currentCampaignParametersTerm != null) {
                bundle.putString(StringTable.resolve(""), currentCampaignParametersTerm);
            }
            if (currentCampaignParametersContent != null) {
                bundle.putString(StringTable.resolve(""), currentCampaignParametersContent);
            }
            // count is the only Integer field and is stored with putInt. The null guard keeps the
            // unboxing from throwing.
            if (count != null) {
                bundle.putInt(StringTable.resolve(""), count);
            }
            if (currentCampaignParametersName != null) {
                bundle.putString(StringTable.resolve(""), currentCampaignParametersName);
            }
            if (currentCampaignParametersAdwordsPlacement != null) {
                bundle.putString(StringTable.resolve(""), currentCampaignParametersAdwordsPlacement);
            }
            if (firstCampaignParameters != null) {
                bundle.putString(StringTable.resolve(""), firstCampaignParameters);
            }
            if (firstAds != null) {
                bundle.putString(StringTable.resolve(""), firstAds);
            }
            if (sessionStart != null) {
                bundle.putLong(StringTable.resolve(""), sessionStart);
            }
            // This event is only sent when the userId guard above passes. Unlike the other two
            // builders, it never goes out with an empty or null user id.
            track(67262581, bundle);
        }
    }

    // Variante à valeurs par défaut : chaque bit posé dans defaults remplace l'argument correspondant par null.
    public static void sync(String userId,
                            String gender,
                            String avatar,
                            String firstPage,
                            String amountSynced,
                            String advertisingId,
                            String firstReferrer,
                            String currentAds,
                            String currentCampaignParametersSource,
                            String currentCampaignParametersMedium,
                            String currentCampaignParametersTerm,
                            String currentCampaignParametersContent,
                            Integer count,
                            String currentCampaignParametersName,
                            String currentCampaignParametersAdwordsPlacement,
                            String firstCampaignParameters,
                            String firstAds,
                            Long sessionStart,
                            int defaults,
                            Object unused) {
        // The bits run from 0x2 for gender up to 0x20000 for sessionStart, one per parameter in
        // declaration order, and bit 0x1 is ignored. The last test is written with == 0 and
        // swapped branches, but it has the same effect as the others. For example, defaults =
        // 0x21000 nulls count (0x1000) and sessionStart (0x20000).
        sync(userId, (defaults & 2) != 0 ? null : gender, (defaults & 4) != 0 ? null : avatar,
            (defaults & 8) != 0 ? null : firstPage, (defaults & 0x10) != 0 ? null : amountSynced,
            (defaults & 0x20) != 0 ? null : advertisingId, (defaults & 0x40) != 0 ? null : firstReferrer,
            (defaults & 0x80) != 0 ? null : currentAds,
            (defaults & 0x100) != 0 ? null : currentCampaignParametersSource,
            (defaults & 0x200) != 0 ? null : currentCampaignParametersMedium,
            (defaults & 0x400) != 0 ? null : currentCampaignParametersTerm,
            (defaults & 0x800) != 0 ? null : currentCampaignParametersContent,
            (defaults & 0x1000) != 0 ? null : count,
            (defaults & 0x2000) != 0 ? null : currentCampaignParametersName,
            (defaults & 0x4000) != 0 ? null : currentCampaignParametersAdwordsPlacement,
            (defaults & 0x8000) != 0 ? null : firstCampaignParameters,
            (defaults & 0x10000) != 0 ? null : firstAds,
            (defaults & 0x20000) == 0 ? sessionStart : null);
    }

    /**
     * Third builder. Its parameters are like the second one's without count,
     * firstCampaignParameters and firstAds. It has no userId guard and sends event code 67244405
     * even when userId is null or blank.
     */
    public static final void sync(String userId,
                                  String gender,
                                  String avatar,
                                  String firstPage,
                                  String amountSynced,
                                  String advertisingId,
                                  String firstReferrer,
                                  String currentAds,
                                  String currentCampaignParametersSource,
                                  String currentCampaignParametersMedium,
                                  String currentCampaignParametersTerm,
                                  String currentCampaignParametersContent,
                                  String currentCampaignParametersName,
                                  String currentCampaignParametersAdwordsPlacement,
                                  Long sessionStart) {
        Bundle bundle = new Bundle();
        // As in the first builder, userId is stored unconditionally, including when it is null.
        bundle.putString(StringTable.resolve(""), userId);
        if (gender != null) {
            bundle.putString(StringTable.resolve(""), gender);
        }
        if (avatar != null) {
            bundle.putString(StringTable.resolve(""), avatar);
        }
        if (firstPage != null) {
            bundle.putString(StringTable.resolve(""), firstPage);
        }
        if (amountSynced != null) {
            bundle.putString(StringTable.resolve(""), amountSynced);
        }
        if (advertisingId != null) {
            bundle.putString(StringTable.resolve(""), advertisingId);
        }
        // Here currentAds is written before firstReferrer, the reverse of the second builder's
        // order. Each value still goes under its own resolved key.
        if (currentAds != null) {
            bundle.putString(StringTable.resolve(""), currentAds);
        }
        if (firstReferrer != null) {
            bundle.putString(StringTable.resolve(""), firstReferrer);
        }
        if (currentCampaignParametersSource != null) {
            bundle.putString(StringTable.resolve(""), currentCampaignParametersSource);
        }
        if (currentCampaignParametersMedium != null) {
            bundle.putString(StringTable.resolve(""), currentCampaignParametersMedium);
        }
        if (currentCampaignParametersTerm != null) {
            bundle.putString(StringTable.resolve(""), currentCampaignParametersTerm);
        }
        if (currentCampaignParametersContent != null) {
            bundle.putString(StringTable.resolve(""), currentCampaignParametersContent);
        }
        if (currentCampaignParametersName != null) {
            bundle.putString(StringTable.resolve(""), currentCampaignParametersName);
        }
        if (currentCampaignParametersAdwordsPlacement != null) {
            bundle.putString(StringTable.resolve(""), currentCampaignParametersAdwordsPlacement);
        }
        if (sessionStart != null) {
            bundle.putLong(StringTable.resolve(""), sessionStart);
        }
        // This event code differs from the other two builders, so these bundles are recorded as a
        // separate event.
        track(67244405, bundle);
    }

    // Variante à valeurs par défaut : chaque bit posé dans defaults remplace l'argument correspondant par null.
    public static void sync(String userId,
                            String gender,
                            String avatar,
                            String firstPage,
                            String amountSynced,
                            String advertisingId,
                            String firstReferrer,
                            String currentAds,
                            String currentCampaignParametersSource,
                            String currentCampaignParametersMedium,
                            String currentCampaignParametersTerm,
                            String currentCampaignParametersContent,
                            String currentCampaignParametersName,
                            String currentCampaignParametersAdwordsPlacement,
                            Long sessionStart,
                            int defaults,
                            Object unused) {
        // The mask maps 0x2 for gender through 0x4000 for sessionStart, following the
        // fifteen-argument parameter order, and userId cannot be masked. For example, defaults =
        // 0x3000 nulls currentCampaignParametersName (0x1000) and
        // currentCampaignParametersAdwordsPlacement (0x2000) before the third builder runs.
        sync(userId, (defaults & 2) != 0 ? null : gender, (defaults & 4) != 0 ? null : avatar,
            (defaults & 8) != 0 ? null : firstPage, (defaults & 0x10) != 0 ? null : amountSynced,
            (defaults & 0x20) != 0 ? null : advertisingId, (defaults & 0x40) != 0 ? null : firstReferrer,
            (defaults & 0x80) != 0 ? null : currentAds,
            (defaults & 0x100) != 0 ? null : currentCampaignParametersSource,
            (defaults & 0x200) != 0 ? null : currentCampaignParametersMedium,
            (defaults & 0x400) != 0 ? null : currentCampaignParametersTerm,
            (defaults & 0x800) != 0 ? null : currentCampaignParametersContent,
            (defaults & 0x1000) != 0 ? null : currentCampaignParametersName,
            (defaults & 0x2000) != 0 ? null : currentCampaignParametersAdwordsPlacement,
            (defaults & 0x4000) == 0 ? sessionStart : null);
    }
}
