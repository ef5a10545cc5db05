/*
 * Builds xUtils RequestParams objects, one static factory per backend endpoint the app calls. Each
 * factory creates a fresh RequestParams aimed at Constant.BASE_URL joined directly to a fixed
 * path, then adds that endpoint's body fields from its arguments in a fixed order. Each factory
 * ends by passing the object through commParams, which appends device_type and current_time after
 * the endpoint fields. No fields or statics hold state between calls, so the factories can be
 * called in any order and from any thread. Sending the returned object is left to the caller;
 * argument values go into the body as given, except for int page values, which are turned into
 * strings.
 */
package com.elmevan.wjw.prophetesports;

import org.xutils.http.RequestParams;

/**
 * 参数封装类
 */

public class ConstantUtil {

    /**
     * Adds no endpoint fields, so the body holds only the two common fields that commParams
     * appends.
     */
    public static RequestParams getVersionCodeParams() {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/System/appVersion");
        return commParams(params);
    }

    /**
     * Sends registration_id, username and type in that order, with no token, so it can be used
     * before any login.
     */
    public static RequestParams getVerifyParams(String registration_id, String username, String type) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Commons/verify");
        params.addBodyParameter("registration_id", registration_id);
        params.addBodyParameter("username", username);
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * Uses the same mobile and code key pair as getCodeloginParams but a different path, so mixing
     * the two up sends the pair to the other endpoint without any error here.
     */
    public static RequestParams getcheckCodeParams(String mobile, String code) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Commons/phoneyz");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        return commParams(params);
    }

    /**
     * Puts token first, the same layout as the other Userrelease builders, then adds mobile and
     * code for the binding request.
     */
    public static RequestParams getbindPhoneParams(String token, String mobile, String code) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/phonebd");
        params.addBodyParameter("token", token);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        return commParams(params);
    }

    /**
     * The password string goes into the body exactly as passed; this method neither checks nor
     * transforms it, so any validation must happen in the caller.
     */
    public static RequestParams getRegiterParams(String mobile, String code, String password) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Login/register");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        params.addBodyParameter("password", password);
        return commParams(params);
    }

    /**
     * Sends mobile and password with no token, since a token exists only after a login succeeds.
     */
    public static RequestParams getPwdloginParams(String mobile, String password) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Login/pwdlogin");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("password", password);
        return commParams(params);
    }

    /**
     * Sends mobile and code to the code login path; the code value is passed through as given.
     */
    public static RequestParams getCodeloginParams(String mobile, String code) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Login/codelogin");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        return commParams(params);
    }

    /**
     * Sends only the token, so the caller must still hold the token it wants to end when it builds
     * this request.
     */
    public static RequestParams getlogoutParams(String token) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Login/logout");
        params.addBodyParameter("token", token);
        return commParams(params);
    }

    /**
     * Sends the check value under the key verify rather than code, unlike the other phone
     * builders, so a caller must not reuse a params layout from getRegiterParams.
     */
    public static RequestParams getorgetPasswdParams(String mobile, String verify, String password) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Login/forgetPasswd");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("verify", verify);
        params.addBodyParameter("password", password);
        return commParams(params);
    }

    /**
     * Two-argument overload of getemailfsParams: email and type go to the Commons/emailfs path
     * without a token.
     */
    public static RequestParams getemailfsParams(String email, String type) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Commons/emailfs");
        params.addBodyParameter("email", email);
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * Three-argument overload with the same name but a different path; Java picks the overload by
     * argument count, so adding or dropping an argument at a call site switches the endpoint
     * without a compile error.
     */
    public static RequestParams getemailfsParams(String token, String email, String code) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/emailbd");
        params.addBodyParameter("token", token);
        params.addBodyParameter("email", email);
        params.addBodyParameter("code", code);
        return commParams(params);
    }

    /**
     * Like getVersionCodeParams, carries only the common fields.
     */
    public static RequestParams getassortParams() {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Index/assort");
        return commParams(params);
    }

    /**
     * Sends token and type; type is any string the caller passes, not checked against a list here.
     */
    public static RequestParams getIndexParams(String token, String type) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Index/index");
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * page is a String here, so the caller chooses its format; the int-paged builders below
     * convert with string concatenation instead.
     */
    public static RequestParams getColumnListParams(String token, String page, String type) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Index/zhuanlan");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * Sends the zlid key under exactly that name, together with token and page.
     */
    public static RequestParams getColumnListDetailParams(String token, String page, String zlid) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Index/zhuanlanshow");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        params.addBodyParameter("zlid", zlid);
        return commParams(params);
    }

    /**
     * Same zlid key as getColumnListDetailParams, paired only with token.
     */
    public static RequestParams getsubscribeParams(String token, String zlid) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/gzzhuanlan");
        params.addBodyParameter("token", token);
        params.addBodyParameter("zlid", zlid);
        return commParams(params);
    }

    /**
     * Sends only the token; the body has no date or other field besides the common ones.
     */
    public static RequestParams getsignParams(String token) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/user_sign");
        params.addBodyParameter("token", token);
        return commParams(params);
    }

    /**
     * Six-argument overload of getUserInfoParams; the Java name idCard goes out under the key
     * id_card, and both password values are sent as plain strings as passed.
     */
    public static RequestParams getUserInfoParams(String token,String nickname,String name,String idCard,String password,String xpassword) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/userinfo");
        params.addBodyParameter("token", token);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("name", name);
        params.addBodyParameter("id_card", idCard);
        params.addBodyParameter("password", password);
        params.addBodyParameter("xpassword", xpassword);
        return commParams(params);
    }

    /**
     * Adds only the token field; no file or image part is attached by this builder.
     */
    public static RequestParams getupdatefaceParams(String token) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "//api/Userrelease/updateface");
        params.addBodyParameter("token", token);
        return commParams(params);
    }

    /**
     * 新闻详情
     */
    public static RequestParams getNewsDetailParams(String token, String artid) {
        // Uses the key artid for the article, while getcollectArticleParams uses article_id for a
        // similar value.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Index/showdata");
        params.addBodyParameter("token", token);
        params.addBodyParameter("artid", artid);
        return commParams(params);
    }

    /**
     * 获取换一批的新闻列表
     */
    public static RequestParams getChangeParams(String token, String artid) {
        // Same two keys as getNewsDetailParams, sent to the tjarticle path instead of showdata.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Index/tjarticle");
        params.addBodyParameter("token", token);
        params.addBodyParameter("artid", artid);
        return commParams(params);
    }

    /**
     * 收藏文章
     */
    public static RequestParams getcollectArticleParams(String token, String article_id) {
        // The key is article_id here, unlike the artid key of the detail and comment builders.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/scarticle");
        params.addBodyParameter("token", token);
        params.addBodyParameter("article_id", article_id);
        return commParams(params);
    }

    /**
     * 回复留言
     */
    public static RequestParams getSenMessageParams(String token, String artid, String pid, String content) {
        // Fields go in the order token, artid, pid, content; the same four-field shape is used by
        // the two video message builders but with vid in place of artid.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/plarticle");
        params.addBodyParameter("token", token);
        params.addBodyParameter("artid", artid);
        params.addBodyParameter("pid", pid);
        params.addBodyParameter("content", content);
        return commParams(params);
    }

    /**
     * 评论点赞
     */
    public static RequestParams getLikesParams(String token, String comment_id) {
        // Sends comment_id; the same layout is reused by getLikesVideoParams and getLikesDzParams
        // with different paths.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/plarticledz");
        params.addBodyParameter("token", token);
        params.addBodyParameter("comment_id", comment_id);
        return commParams(params);
    }

    /**
     * 搜索文章集合
     */
    public static RequestParams getarticlesearchParams(String type, String keywords, String page) {
        // Sends no token, unlike most builders here, so search works the same for any caller; page
        // is a caller-formatted string.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Index/articlesearch");
        params.addBodyParameter("type", type);
        params.addBodyParameter("keywords", keywords);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * Only type is added before the common fields.
     */
    public static RequestParams getVideogameParams(String type) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Videogame/index");
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * Sends type, keywords and page to Videogame/videosearch.
     */
    public static RequestParams getvideosearchParams(String type, String keywords, String page) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Videogame/videosearch");
        params.addBodyParameter("type", type);
        params.addBodyParameter("keywords", keywords);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    //视频集合
    public static RequestParams getAllvideohParams(String type, String cat_id, String page) {
        // Targets the same videosearch path as getvideosearchParams but sends cat_id where that
        // method sends keywords; the server sees which of the two keys is present.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Videogame/videosearch");
        params.addBodyParameter("type", type);
        params.addBodyParameter("cat_id", cat_id);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 视频详情
     */
    public static RequestParams getvideoshowParams(String token, String id) {
        // Uses the key id, while the other video builders use v_id or vid.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Videogame/videoshow");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        return commParams(params);
    }

    /**
     * 收藏视频
     */
    public static RequestParams getcollectVideoParams(String token, String v_id) {
        // Sends the video under v_id with the token.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/scvideo");
        params.addBodyParameter("token", token);
        params.addBodyParameter("v_id", v_id);
        return commParams(params);
    }

    /**
     * 视频点赞
     */
    public static RequestParams getvideodzParams(String token, String v_id) {
        // Same fields as getcollectVideoParams, sent to the videodz path.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/videodz");
        params.addBodyParameter("token", token);
        params.addBodyParameter("v_id", v_id);
        return commParams(params);
    }

    /**
     * 视频评论点赞
     */
    public static RequestParams getLikesVideoParams(String token, String comment_id) {
        // comment_id plus token, sent to plvideodz.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/plvideodz");
        params.addBodyParameter("token", token);
        params.addBodyParameter("comment_id", comment_id);
        return commParams(params);
    }

    /**
     * 回复视频留言
     */
    public static RequestParams getSenvideoMessageParams(String token, String vid, String pid, String content) {
        // Uses vid, not v_id, for the video, so the key differs from the like and collect builders
        // for the same kind of value.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/plvideo");
        params.addBodyParameter("token", token);
        params.addBodyParameter("vid", vid);
        params.addBodyParameter("pid", pid);
        params.addBodyParameter("content", content);
        return commParams(params);
    }

    /**
     * Sends the viewer's token together with the user_id of the page being requested.
     */
    public static RequestParams gethomepageParams(String token, String user_id) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/homepage");
        params.addBodyParameter("token", token);
        params.addBodyParameter("user_id", user_id);
        return commParams(params);
    }

    /**
     * Sends the followed user's id under gz_id.
     */
    public static RequestParams getattentionParams(String token, String gz_id) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/attention");
        params.addBodyParameter("token", token);
        params.addBodyParameter("gz_id", gz_id);
        return commParams(params);
    }

    /**
     * One-argument overload of getUserInfoParams; it targets Users/index, not
     * Userrelease/userinfo, so the argument count decides which endpoint a call reaches.
     */
    public static RequestParams getUserInfoParams(String token) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/index");
        params.addBodyParameter("token", token);
        return commParams(params);
    }

    /**
     * 获取视频列表数据
     */
    public static RequestParams getVideoListParams(String token, int page, String pid) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "//api/Video/index");
        params.addBodyParameter("token", token);
        // The int page becomes a decimal string by concatenation, so 3 becomes "3"; zero and
        // negative values pass through unchanged as "0" or "-1".
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pid", pid);

        return commParams(params);
    }

    /**
     * 点赞
     */
    public static RequestParams getLightenParams(String token, String v_id) {
        // Sends v_id and token to dvideodz, a separate path from videodz used by getvideodzParams.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/dvideodz");
        params.addBodyParameter("token", token);
        params.addBodyParameter("v_id", v_id);
        return commParams(params);
    }

    /**
     * 收藏
     */
    public static RequestParams getFaverParams(String token, String v_id) {
        // Same two fields as getLightenParams, sent to scdvideo.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/scdvideo");
        params.addBodyParameter("token", token);
        params.addBodyParameter("v_id", v_id);
        return commParams(params);
    }

    /**
     * 评论列表
     */
    public static RequestParams getcommentListParams(String token, int page, String v_id) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Video/videocomment");
        params.addBodyParameter("token", token);
        // Same int-to-string conversion as getVideoListParams, so page 1 is sent as "1".
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("v_id", v_id);
        return commParams(params);
    }

    /**
     * 视频详情浮动层提交留言
     */
    public static RequestParams getClipsvideoMessageParams(String token, String vid, String pid, String content) {
        // Same four-field shape as getSenvideoMessageParams, sent to the pldvideo path.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/pldvideo");
        params.addBodyParameter("token", token);
        params.addBodyParameter("vid", vid);
        params.addBodyParameter("pid", pid);
        params.addBodyParameter("content", content);
        return commParams(params);
    }

    /**
     * 点赞
     */
    public static RequestParams getLikesDzParams(String token, String comment_id) {
        // comment_id plus token, sent to pldvideodz.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/pldvideodz");
        params.addBodyParameter("token", token);
        params.addBodyParameter("comment_id", comment_id);
        return commParams(params);
    }

    /**
     * 视频详情
     */
    public static RequestParams getVideoFindParams(String token, String v_id) {
        // Sends v_id to Video/videofind; getvideoshowParams sends an id key to a different path.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Video/videofind");
        params.addBodyParameter("token", token);
        params.addBodyParameter("v_id", v_id);
        return commParams(params);
    }

    /**
     * 评论过的文章集合
     */
    public static RequestParams getarticleColumnListParams(String token, String page) {
        // Token and a caller-formatted page string; the next two builders share this shape and
        // differ only in path.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/articlecommentlist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 评论过的视频集合
     */
    public static RequestParams getvideogameColumnListParams(String token, String page) {
        // Same token and page layout as getarticleColumnListParams, sent to videogamecommentlist.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/videogamecommentlist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 评论过的短视频集合
     */
    public static RequestParams getvideocommentlistParams(String token, String page) {
        // Same layout again, sent to videocommentlist.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/videocommentlist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 删除文章评论
     */
    public static RequestParams getDeleteArticleParams(String token, String id) {
        // Deletion builders send the comment under the key id, not comment_id as the like builders
        // do.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/plarticledel");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        return commParams(params);
    }

    /**
     * 删除视频评论
     */
    public static RequestParams getDeleteVideoGameParams(String token, String id) {
        // Same id key as getDeleteArticleParams, sent to plvideodel.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/plvideodel");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        return commParams(params);
    }

    /**
     * 删除短视频评论
     */
    public static RequestParams getDeleteVideoParams(String token, String id) {
        // Same id key, sent to pldvideodel.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/pldvideodel");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        return commParams(params);
    }

    /**
     * 礼物兑换列表
     */
    public static RequestParams getexchangelistParams(String token, String page) {
        // Token and page string, sent to Users/exchangelist.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/exchangelist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * Same layout as getexchangelistParams, sent to user_exchange.
     */
    public static RequestParams getMyexchangelistParams(String token, String page) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/user_exchange");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * Sends the chosen item under e_id together with the token.
     */
    public static RequestParams getexchangeParams(String token, String e_id) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/spexchange");
        params.addBodyParameter("token", token);
        params.addBodyParameter("e_id", e_id);
        return commParams(params);
    }


    /**
     * 我的文章收藏列表
     */
    public static RequestParams getarticlecollectionlistParams(String token, String page) {
        // Token and page string; the collection-list builders that follow share this layout.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/articlecollectionlist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * Same layout, sent to zhuanlancollectionlist.
     */
    public static RequestParams getColumncollectionlistParams(String token, String page) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/zhuanlancollectionlist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 我的视频收藏列表
     */
    public static RequestParams getVideoCollectionListParams(String token, String page) {
        // Same layout, sent to videocollectionlist.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/videocollectionlist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 短视频收藏列表
     */
    public static RequestParams getClipVideoCollectionListParams(String token, String page) {
        // Same layout, sent to dvideocollectionlist.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/dvideocollectionlist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 我关注的用户
     */
    public static RequestParams getattentionlistParams(String token, String page) {
        // Token and page string, sent to attentionlist.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/attentionlist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 我的粉丝
     */
    public static RequestParams getfanlistParams(String token, String page) {
        // Same layout as getattentionlistParams, sent to fanlist.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/fanlist");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 赛程
     */
    public static RequestParams getscheduleListParams(String token, String type) {
        // Sends token and type only; paging is done by getturnscheduleParams through its turntime
        // fields.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Schedule/index");
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    public static RequestParams getturnscheduleParams(String token, String type, String turntime, String tyturndaype) {
        // turntime and tyturndaype are sent under those exact keys with the caller's strings, so
        // renaming the Java parameters does not change what the server receives.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Schedule/turnschedule");
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", type);
        params.addBodyParameter("turntime", turntime);
        params.addBodyParameter("tyturndaype", tyturndaype);
        return commParams(params);
    }

    /**
     * 吃鸡
     */
    public static RequestParams getschedulePubgListParams(String token, String type) {
        // Same fields as getscheduleListParams, sent to the Schedulepubg path instead of Schedule.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Schedulepubg/index");
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * Same four fields as getturnscheduleParams, sent to Schedulepubg/turnschedule.
     */
    public static RequestParams getturnschedulePubgParams(String token, String type, String turntime, String tyturndaype) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Schedulepubg/turnschedule");
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", type);
        params.addBodyParameter("turntime", turntime);
        params.addBodyParameter("tyturndaype", tyturndaype);
        return commParams(params);
    }

    /**
     * Sends no token, only type.
     */
    public static RequestParams getmatchListParams(String type) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Event/index");
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * Uses the turntime and tyturndaype keys like the schedule builders, but again without a
     * token.
     */
    public static RequestParams getmatchMoreParams(String type, String turntime, String tyturndaype) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Event/turnevent");
        params.addBodyParameter("type", type);
        params.addBodyParameter("turntime", turntime);
        params.addBodyParameter("tyturndaype", tyturndaype);
        return commParams(params);
    }

    /**
     * 排行榜
     */
    public static RequestParams getallRankingParams(String type) {
        // Sends type only, without a token.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Ranking/index");
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * Adds p_id after type, sent to Ranking/pmrank.
     */
    public static RequestParams getRankingListParams(String type, String p_id) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Ranking/pmrank");
        params.addBodyParameter("type", type);
        params.addBodyParameter("p_id", p_id);
        return commParams(params);
    }

    /**
     * 比赛对阵详情
     */
    public static RequestParams getscheduleshowParams(String token, String s_id) {
        // Sends s_id with the token to Schedule/scheduleshow.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Schedule/scheduleshow");
        params.addBodyParameter("token", token);
        params.addBodyParameter("s_id", s_id);
        return commParams(params);
    }

    /**
     * 吃鸡详情
     */
    public static RequestParams getscheduleshow4Params(String token, String s_id) {
        // Same fields as getscheduleshowParams, sent to Schedulepubg/scheduleshow.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Schedulepubg/scheduleshow");
        params.addBodyParameter("token", token);
        params.addBodyParameter("s_id", s_id);
        return commParams(params);
    }

    /**
     * 预约提醒
     */
    public static RequestParams getscheduletxParams(String token, String s_id, String type) {
        // Sends token, s_id and type in that order.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/scheduletx");
        params.addBodyParameter("token", token);
        params.addBodyParameter("s_id", s_id);
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * 比赛支持
     */
    public static RequestParams getscheduleChangeParams(String token, String s_id, String t_id) {
        // Sends the chosen side under t_id next to the s_id of the schedule entry.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/schedulezhichi");
        params.addBodyParameter("token", token);
        params.addBodyParameter("s_id", s_id);
        params.addBodyParameter("t_id", t_id);
        return commParams(params);
    }

    /**
     * 我的预约提醒
     */
    public static RequestParams getmyscheduleParams(String token, String page, String type) {
        // Token, page string and type, sent to user_schedule_remind.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/user_schedule_remind");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * Same three fields as getmyscheduleParams, sent to user_touzhu.
     */
    public static RequestParams getmyGuessParams(String token, String page, String type) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/user_touzhu");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        params.addBodyParameter("type", type);
        return commParams(params);
    }

    /**
     * 竞猜列表
     */
    public static RequestParams getschedulegamingParams(String token, String s_id) {
        // Sends s_id with the token to schedulegaming.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Schedule/schedulegaming");
        params.addBodyParameter("token", token);
        params.addBodyParameter("s_id", s_id);
        return commParams(params);
    }

    /**
     * 竞猜
     */
    public static RequestParams getgamingParams(String token, String s_id, String gid, String price) {
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/scheduletouzhu");
        params.addBodyParameter("token", token);
        params.addBodyParameter("s_id", s_id);
        // The Java parameter gid is sent under the key g_id; price goes out as the caller's string
        // with no numeric check here.
        params.addBodyParameter("g_id", gid);
        params.addBodyParameter("price", price);
        return commParams(params);
    }

    /**
     * 反馈列表
     */
    public static RequestParams getfeedbackListParams(String token, String page) {
        // Token and page string, sent to Users/feedback.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/feedback");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 用户反馈
     */
    public static RequestParams getfeedbackParams(String token, String description, String content) {
        // Same feedback name as getfeedbackListParams but under Userrelease, with description and
        // content instead of page.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Userrelease/feedback");
        params.addBodyParameter("token", token);
        params.addBodyParameter("description", description);
        params.addBodyParameter("content", content);
        return commParams(params);
    }

    /**
     * 意见详情
     */
    public static RequestParams getfeedbackshowParams(String token, String id) {
        // Sends the entry under the key id with the token.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/feedbackshow");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        return commParams(params);
    }

    /**
     * 钱包
     */
    public static RequestParams getmyWalletParams(String token, String page) {
        // Token and page string, sent to user_wallet.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/user_wallet");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 消息列表
     */
    public static RequestParams getmessageListParams(String token, String page) {
        // Token and page string, sent to user_message.
        RequestParams params = new RequestParams(Constant.BASE_URL + "/api/Users/user_message");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);
        return commParams(params);
    }

    /**
     * 公共参数
     */
    public static RequestParams commParams(RequestParams params) {
        // A null argument gets a new RequestParams with no URL; the common fields are still added,
        // but the caller must set a URL before sending it.
        if (params == null) {
            params = new RequestParams();
        }
        // Always sends the literal string android, the same on every request.
        params.addBodyParameter("device_type", "android");
        // Milliseconds since the epoch, read at build time, turned into a decimal string by
        // concatenation, so a clock value of 1234 becomes "1234"; a params object built early and
        // sent later carries the earlier time.
        params.addBodyParameter("current_time", System.currentTimeMillis() + "");
        // Returns the object it was given, or the new one made for null, so callers can chain or
        // return the result directly.
        return params;
    }
}
