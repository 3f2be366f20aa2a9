package md.simpals.md999.other;

import java.net.URI;
import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.internet.InternetRequestSender.Param_Value;
import md.simpals.library.internet.InternetRequestSender.RequestData;

/**
 * The URLs of the requests sent without Retrofit, all on the StringUtil bases. Parameter values are
 * URL-encoded; a parameter whose value is null is left out.
 */
public class LinkHelper {

    private static String join(String[] segments) {
        StringBuilder builder = new StringBuilder();
        for (String segment : segments) {
            if (builder.length() > 0) builder.append('/');
            builder.append(segment);
        }
        return builder.toString();
    }

    /**
     * url plus "?" and the parameters; the "?" is there even without parameters, so callers may
     * append "&amp;name=value".
     */
    private static String withParams(String url, Param_Value... params) {
        StringBuilder builder = new StringBuilder(url).append('?');
        boolean first = true;
        for (Param_Value param : params) {
            if (param == null) continue;
            if (!first) builder.append('&');
            builder.append(param.getAsPartOfURL());
            first = false;
        }
        return builder.toString();
    }

    private static Param_Value param(String name, String value) {
        return value == null ? null : new Param_Value(name, value);
    }

    private static ArrayList<Param_Value> paramList(Param_Value... params) {
        ArrayList<Param_Value> list = new ArrayList<>();
        for (Param_Value param : params) {
            if (param != null) list.add(param);
        }
        return list;
    }

    //------------------------------------------ catalogue ---------------------------------------

    /** API path from the segments, e.g. {"categories", "real-estate"} gives ".../categories/real-estate?...". */
    public static String getLinkFor(String[] segments, Param_Value[] params) {
        return withParams(StringUtil.SIMPALS_API + join(segments), params);
    }

    /** One ad, as the map's info window reads it ({"ad": {...}}). */
    public static String getAddUrl(int adId, String lang, String token) {
        return withParams(StringUtil.SIMPALS_API + "ads/" + adId, param("lang", lang), param("token", token));
    }

    /**
     * The markers, clusters and polygons ({"map_clusters": [...]}) of the ads under the category
     * path inside the box, at the map's zoom level.
     */
    public static String get_LinkForMapClusters(String[] path, String query, double latNorth, double latSouth,
                                                 double lonWest, double lonEast, int zoom) {
        return withParams(StringUtil.MAP_URL + join(path) + "/map_clusters",
                new Param_Value("zoom", String.valueOf(zoom)),
                new Param_Value("lat_north", String.valueOf(latNorth)),
                new Param_Value("lat_south", String.valueOf(latSouth)),
                new Param_Value("lon_west", String.valueOf(lonWest)),
                new Param_Value("lon_east", String.valueOf(lonEast)),
                param("query", query));
    }

    /** One page of the ads of a map cluster ({"ads": [...]}). */
    public static String get_LinkForMapClusterDetails(String[] path, String query, String clusterId, int page) {
        return withParams(StringUtil.MAP_URL + join(path) + "/map_clusters/" + clusterId,
                new Param_Value("page", String.valueOf(page)),
                param("query", query));
    }

    //------------------------------------------- my ads -----------------------------------------

    /** The user's ad, plus an action suffix such as "/hide" ("" for the ad itself). */
    public static String getAdUrlFor(String suffix, String adId, String token) {
        String url = StringUtil.SIMPALS_API + "user/ads/" + adId + suffix;
        return token == null ? url : InternetRequestSender.addParamToUrl(url, "token", token);
    }

    /** As getAdUrlFor, with the language: the paid actions ("/pay", "/color", "/republish"). */
    public static String getAdUrlFor1(String suffix, String adId, String token, String lang) {
        return InternetRequestSender.addParamToUrl1(StringUtil.SIMPALS_API + "user/ads/" + adId + suffix, "token", token, lang);
    }

    /** POST of a new ad. */
    public static String getAdPublish_Url() {
        return StringUtil.SIMPALS_API + "user/ads";
    }

    /** One page of an ad's events ({"total": n, "events": [...]}). */
    public static String getAdHistory_Url(String adId, String token, int page) {
        return withParams(StringUtil.SIMPALS_API + "user/ads/" + adId + "/events",
                param("token", token),
                new Param_Value("page", String.valueOf(page)),
                new Param_Value("page_size", "30"));
    }

    /** The form of a new ad ({"form": {...}}); the chosen values are appended by the caller. */
    public static String getSpecListForAdingAd_Url(String lang, String token) {
        return withParams(StringUtil.SIMPALS_API + "user/ads/form", param("lang", lang), param("token", token));
    }

    /** The form of an ad being edited, filled with its values. */
    public static String getSpecListForEditAd_Url(String adId, String lang, String token) {
        return withParams(StringUtil.SIMPALS_API + "user/ads/" + adId + "/form", param("lang", lang), param("token", token));
    }

    /** The options of a form field that depend on the option chosen in its parent field ({"options": [...]}). */
    public static String getDependentAdSpec_Url(String subcategoryId, String parentFeatureId, String parentOptionId, String lang) {
        return withParams(StringUtil.SIMPALS_API + "dependent_options",
                param("subcategory_id", subcategoryId),
                param("parent_feature", parentFeatureId),
                param("parent_option", parentOptionId),
                param("lang", lang));
    }

    //------------------------------------------- phones -----------------------------------------

    /** POST of a new phone number of the user. */
    public static String getPhonesUpload_Url() {
        return StringUtil.SIMPALS_API + "user/phones";
    }

    /** The country calling codes ({"country_calling_codes": [...]}). */
    public static String getCountryPhoneCodeList_Url(String lang) {
        return withParams(StringUtil.SIMPALS_API + "country_calling_codes", param("lang", lang));
    }

    //------------------------------------------- nested -----------------------------------------

    public static class Notifications {

        /** The chat and notification websocket: the server's host, on the HTTP port + 1. */
        public static String getWebSocketUrl() {
            URI server = URI.create(StringUtil.SERVER);
            int port = server.getPort() != -1 ? server.getPort() : ("https".equals(server.getScheme()) ? 443 : 80);
            return ("https".equals(server.getScheme()) ? "wss://" : "ws://") + server.getHost() + ":" + (port + 1) + "/";
        }

        /** POST that removes this device's push registration ({"success": true}). */
        public static RequestData getRevokeAccessRequestData(String accessToken, String registrationId) {
            return new RequestData(StringUtil.SIMPALS_API_APPS + "notifications/registrations/revoke",
                    paramList(param("registration_id", registrationId), param("auth_token", accessToken)), true);
        }
    }

    public static class Messenger {

        /** POST of a message to the user, about an ad when adId is set ({"success": true}). */
        public static RequestData getPostMessageRequestData(String accessToken, String userId, String text,
                                                            String adId, String adTitle) {
            ArrayList<Param_Value> params = paramList(param("token", accessToken), param("user_id", userId),
                    param("body", text));
            if (adId != null) {
                params.addAll(paramList(new Param_Value("topic_id", adId), new Param_Value("topic_type", "ad"),
                        param("topic_title", adTitle)));
            }
            return new RequestData(StringUtil.SIMPALS_URL + "messenger/ajax/messages", params, true);
        }

        /** POST marking the messages read; each id is a message_id parameter. */
        public static RequestData getMarkAsReadRequestData(String accessToken, ArrayList<String> messageIds) {
            ArrayList<Param_Value> params = new ArrayList<>();
            for (String id : messageIds) {
                params.add(new Param_Value("message_id", id));
            }
            params.addAll(paramList(param("token", accessToken)));
            return new RequestData(StringUtil.SIMPALS_URL + "messenger/ajax/messages/mark_as_read", params, true);
        }

        /** POST deleting the conversation with the user. */
        public static RequestData getMessageDeleteRequestData(String accessToken, String userId) {
            return new RequestData(StringUtil.SIMPALS_URL + "messenger/ajax/conversation/delete",
                    paramList(param("token", accessToken), param("user_id", userId)), true);
        }
    }

    public static class ReportAd {

        /** The complaint reasons ({"complaint_reasons": [...]}). */
        public static String getReasonsList_Request(String accessToken, String lang) {
            return withParams(StringUtil.SIMPALS_API + "complaint_reasons", param("token", accessToken), param("lang", lang));
        }

        /** POST of a complaint about the ad; the description only when the reason asks for one. */
        public static String getPublish_Request(String accessToken, String adId, String reasonId, String description) {
            return withParams(StringUtil.SIMPALS_API + "ads/" + adId + "/complaints",
                    param("token", accessToken), param("reason_id", reasonId), param("description", description));
        }
    }

    public static class Image {

        /** An ad photo scaled to width x height. */
        public static String getAdImageURL(int width, int height, String photoId) {
            return StringUtil.SIMPALS_MEDIA + "BoardImages/" + width + "x" + height + "/" + photoId;
        }
    }
}
