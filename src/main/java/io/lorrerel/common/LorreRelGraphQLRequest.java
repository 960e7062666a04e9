package io.lorrerel.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloCallback;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.apollographql.apollo.exception.ApolloParseException;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.Logger;
import com.ihsanbal.logging.LoggingInterceptor;

import io.lorrerel.common.type.GDPRInput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class represent the collection of GraphQL mutations and queries defined in the server
 */
public class LorreRelGraphQLRequest {

    /**
     * Sent on every request as the "graphqlversion" header, so the server can tell which query
     * schema this client expects.
     */
    private final String VERSION = "2";

    private String BASE_URL;

    private ApolloClient apolloClient;

    private OkHttpClient okClient;

    /**
     * Bound to the main looper, so every listener passed to the public methods is called on the UI
     * thread, never on the OkHttp worker thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Adds the session and device headers to every outgoing request. The values are read from
     * LorreRel on each call rather than cached, so a token, channel or advertising id set after
     * this client is built still applies to the next request without rebuilding the client.
     */
    private class AddHeaderInterceptor implements Interceptor {

        @Override public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // Rebuilds the request with the same method and body so only the headers change.
            // header() replaces any existing value with the same name rather than appending a
            // second one.
            Request.Builder builder = original.newBuilder()
                    .method(original.method(), original.body());

            // Each optional header is sent only when its value is non-empty. A null or "" token
            // sends no Authorization header at all, rather than a bare "Bearer ".
            if (!TextUtils.isEmpty(LorreRel.getInstance().getToken())) {
                builder.header("Authorization", "Bearer " + LorreRel.getInstance().getToken());
            }

            if (!TextUtils.isEmpty(LorreRel.getInstance().getChannelToken())) {
                builder.header("channeltoken", LorreRel.getInstance().getChannelToken());
            }

            if (!TextUtils.isEmpty(LorreRel.getInstance().getChannelId())) {
                builder.header("channelid", LorreRel.getInstance().getChannelId());
            }

            if (!TextUtils.isEmpty(LorreRel.getInstance().getChannel())) {
                builder.header("loginchannel", LorreRel.getInstance().getChannel());
            }

            if (!TextUtils.isEmpty(LorreRel.getInstance().getAdid())) {
                builder.header("adid", LorreRel.getInstance().getAdid());
            }

            builder.header("graphqlversion", VERSION);

            builder.header("language", LorreRelLocale.getServerLanguage(LorreRel.getInstance().getApplicationContext()));

            // The store enum's name is lower-cased here, so the server always receives the
            // lower-case form.
            builder.header("storeid", LorreRel.getInstance().getStore().name().toLowerCase());

            builder.header("sdkversion", LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_common_version));

            builder.header("versionname", LorreRel.getInstance().getDeviceInfo().getAppVersion());

            builder.header("versioncode", LorreRel.getInstance().getDeviceInfo().getAppVersionCode());

            builder.header("packageId", LorreRel.getInstance().getDeviceInfo().getPackageName());

            builder.header("deviceId", LorreRel.getInstance().getAID());

            builder.header("platform", "android");

            return chain.proceed(builder.build());
        }
    }

    /**
     * Reissues a request that produced no response. A failed attempt is logged, not thrown, so the
     * request is made at most RETRY_COUNT + 1 times: the first call plus 3 retries, 4 in all. Only
     * when every attempt fails does the caller see an exception.
     */
    private class RetryInterceptor implements Interceptor {

        private static final int RETRY_COUNT = 3;

        @Override public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = doRequest(chain, request);

            int tryCount = 0;
            // A response with an HTTP error status is still a non-null response, so it is returned
            // as is and not retried. Only attempts that threw are repeated.
            while (response == null && tryCount < RETRY_COUNT) {
                // Makes a new Request with the same url, headers and body for the next attempt.
                request = request.newBuilder().build();
                tryCount++;

                LorreRelLog.w("Request retry count is " + tryCount);
                response = doRequest(chain, request);
            }

            // Reached only after all 4 attempts have thrown. The individual causes were already
            // logged in doRequest, and this IOException carries no message.
            if (response == null) throw new IOException();

            return response;
        }

        /**
         * Turns any exception from the rest of the chain into a null return, so the loop above can
         * count failures instead of unwinding on the first one.
         */
        private Response doRequest(Chain chain, Request request) {
            Response response = null;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                LorreRelLog.e("doRequest was fail", e);
            }
            return response;
        }
    }

    /**
     * Adapts Apollo's callback to LorreRelNetworkListener and maps each kind of failure to a
     * LorreRelError code. A GraphQL error is 4000 or the server's numeric code, an HTTP error is
     * 4001, a network error is 4002 and a parse error is 4003. Wrapped in ApolloCallback with
     * uiHandler, so all of these run on the main thread.
     */
    private class ItsCallback<T> extends ApolloCall.Callback<T> {

        LorreRelNetworkListener<T> result;

        public ItsCallback(LorreRelNetworkListener<T> result) {
            this.result = result;
        }

        @SuppressWarnings("unchecked")
        @Override public void onResponse(@Nonnull com.apollographql.apollo.api.Response<T> response) {
            // A response that carries GraphQL errors goes to onFailure even if it also holds
            // partial data. onSuccess receives data() only when there are no errors.
            if (response.hasErrors()) {
                try {
                    LorreRelLog.e(response.errors().toString());
                    // First attempt: read the first error's "state" attribute as a map from a key
                    // to a list of messages. A missing attribute or a different shape throws here
                    // and falls through to the next attempt.
                    Map<String, ArrayList<String>> subErrors = (Map<String, ArrayList<String>>)response.errors().get(0).customAttributes().get("state");
                    String errorMsg = "";
                    Iterator iterator = subErrors.keySet().iterator();
                    // Only the first message of the first key is used. For a state such as
                    // {"username": ["taken", "too short"]} the message is "taken". An empty map
                    // leaves the message as "", still reported with code 4000.
                    if (iterator.hasNext()) {
                        errorMsg = subErrors.get(iterator.next()).get(0);
                    }

                    result.onFailure(new LorreRelError(4000, errorMsg));
                } catch (Exception e) {
                    LorreRelLog.e("Graphql response have been error 1");

                    // Second attempt: use the first error's message together with its "code"
                    // attribute. A missing code becomes the string "null", and parseInt then
                    // throws, which moves on to the third attempt.
                    try {
                        String errMsg = response.errors().get(0).message();
                        String errCode = String.valueOf(response.errors().get(0).customAttributes().get("code"));

                        int intErrCode = Integer.parseInt(errCode);

                        result.onFailure(new LorreRelError(intErrCode, errMsg));
                    } catch (Exception e2) {
                        LorreRelLog.e("Graphql response have been error 2");
                        try {
                            // Third attempt: report the whole error list as text under code 4000.
                            // The last fallback below ensures the listener is still called once
                            // even if that fails.
                            result.onFailure(new LorreRelError(4000, response.errors().toString()));
                        } catch (Exception e3) {
                            LorreRelLog.e("Graphql response have been error 3", e3);
                            result.onFailure(new LorreRelError(4000, "something wrong"));
                        }
                    }
                }
            } else {
                result.onSuccess(response.data());
            }
        }

        @Override public void onFailure(@Nonnull ApolloException e) {}

        /**
         * HTTP failures are reported with code 4001. When a raw response exists, the message holds
         * the request method, url and body length, the response line and the response body, which
         * makes a failed call readable from the log alone.
         */
        @Override public void onHttpError(@Nonnull ApolloHttpException e) {
            String reqBodyMsg = "did not work";
            String resBodyMsg = "did not work";
            String errorMsg;

            // Without a raw response there is no body to read, so only the exception message is
            // reported.
            if (e.rawResponse() == null) {
                errorMsg = e.getMessage();
                result.onFailure(new LorreRelError(4001, errorMsg));
                return;
            }

            try {
                // Only the method, url and body length of a copy of the request are reported, not
                // the body's contents. If reading the length fails, the text stays "did not work"
                // and the rest of the report is still built.
                Request request = e.rawResponse().request().newBuilder().build();
                reqBodyMsg = request.method() + " " + request.url() + " (" + request.body().contentLength() + " bytes)";
            } catch (IOException e1) { /* Unused */ }

            try {
                // string() consumes the response body, so it can be read only once here.
                resBodyMsg = e.rawResponse().body().string();
            } catch (IOException e1) { /* Unused */ }

            errorMsg = "reqBodyMsg - " + reqBodyMsg + "\n" +
                    e.rawResponse().toString() + "\n" +
                    "resBodyMsg - " + resBodyMsg;

            LorreRelLog.e(errorMsg);

            result.onFailure(new LorreRelError(4001, errorMsg));

            // Closed after the listener has run, releasing the connection held by the raw
            // response.
            e.rawResponse().close();
        }

        /**
         * Code 4002 covers the IOException thrown by RetryInterceptor once every attempt has
         * failed.
         */
        @Override public void onNetworkError(@Nonnull ApolloNetworkException e) {
            result.onFailure(new LorreRelError(4002, e.getMessage()));
            LorreRelLog.e(e.toString());
        }

        @Override public void onParseError(@Nonnull ApolloParseException e) {
            result.onFailure(new LorreRelError(4003, e.getMessage()));
            LorreRelLog.e(e.toString());
        }
    }

    /**
     * LorreRelGraphQLRequest constructor
     *
     * @param url
     *          Backend server URL
     */
    public LorreRelGraphQLRequest(String url) {
        // A url that does not start with "http" is only logged, not rejected. A null url is passed
        // through and produces "null/graphql".
        if (url != null && !url.startsWith("http")) {
            LorreRelLog.e("url was wrong!");
        }

        BASE_URL = url + "/graphql";
        LorreRelLog.d("graphql url is " + BASE_URL);

        // Interceptors run in the order they are added. Headers are added first, so both the
        // retries and the logger see the final request, and the logger sits inside the retry loop,
        // so each attempt is logged separately.
        okClient = new OkHttpClient.Builder()
                .addInterceptor(new AddHeaderInterceptor())
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new LoggingInterceptor
                        .Builder()
                        .loggable(true)
                        .setLevel(Level.BASIC)
                        .log(Log.INFO)
                        .logger(new Logger() {
                            @Override public void log(int level, String tag, String msg) {
                                // Log lines are dropped until LorreRel reports it is ready, so
                                // requests made before that leave nothing in the SDK log.
                                if (LorreRel.getInstance().isReady()) {
                                    LorreRelLog.log(level, msg);
                                }
                            }
                        })
                        .build())
                .build();

        // Apollo sends every query and mutation to BASE_URL through okClient, so all calls below
        // go through the header, retry and logging interceptors.
        apolloClient = ApolloClient.builder()
                .serverUrl(BASE_URL)
                .okHttpClient(okClient)
                .build();
    }

    //region Member
    /**
     * Create a member
     *
     * @param projectId
     *          lorrerel project id
     * @param storeId
     *          store id
     * @param username
     *          user name
     * @param password
     *          password
     * @param result
     *          when server request has been done will be returned the result
     */
    public void createMember(String projectId, String storeId, String username, String password,
                             @Nonnull LorreRelNetworkListener<CreateMemberMutation.Data> result)
    {
        // Apollo builders require any fields the schema marks as non-null, so a null for one of
        // them fails at build() on the calling thread rather than reaching the server.
        CreateMemberMutation createMemberMutation = CreateMemberMutation.builder()
                .projectId(projectId)
                .storeId(storeId)
                .username(username)
                .password(password)
                .build();

        apolloClient.mutate(createMemberMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Delete a member
     *
     * @param projectId
     *          lorrerel project id
     * @param id
     *          member id
     * @param storeId
     *          store id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void deleteMember(String projectId, String id, String storeId, @Nonnull LorreRelNetworkListener<DeleteMemberMutation.Data> result) {
        DeleteMemberMutation deleteMemberMutation = DeleteMemberMutation.builder()
                .projectId(projectId)
                .id(id)
                .storeId(storeId)
                .build();

        apolloClient.mutate(deleteMemberMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Update the device information of the member
     *
     * @param projectId
     *          lorrerel project id
     * @param device
     *          device
     * @param network
     *          network
     * @param version
     *          version
     * @param model
     *          device model
     * @param result
     *          when server request has been done will be returned the result
     */
    public void setDeviceInfo(String projectId, String device, String network, String version, String model,
                              @Nonnull LorreRelNetworkListener<SetMemberMutation.Data> result)
    {
        // setDeviceInfo, setAdid, setPushEnable, setAgree and setGDPR all send the same
        // SetMemberMutation, each filling in only its own fields.
        SetMemberMutation setMemberMutation = SetMemberMutation.builder()
                .projectId(projectId)
                .device(device)
                .network(network)
                .version(version)
                .model(model)
                .build();

        apolloClient.mutate(setMemberMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Update the advertising id of the member
     *
     * @param projectId
     *          lorrerel project id
     * @param adid
     *          Advertising information sent to the server
     * @param result
     *          when server request has been done will be returned the result
     */
    public void setAdid(String projectId, String adid, @Nonnull LorreRelNetworkListener<SetMemberMutation.Data> result) {
        SetMemberMutation setMemberMutation = SetMemberMutation.builder()
                .projectId(projectId)
                .adid(adid)
                .build();

        apolloClient.mutate(setMemberMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Update the push settings of the member
     *
     * @param projectId
     *          lorrerel project id
     * @param pushToken
     *          push token
     * @param push
     *          whether push is allowed
     * @param night
     *          whether night push is allowed
     * @param ad
     *          whether ad push is allowed
     * @param result
     *          when server request has been done will be returned the result
     */
    public void setPushEnable(String projectId, String pushToken, boolean push, boolean night, boolean ad,
                              @Nonnull LorreRelNetworkListener<SetMemberMutation.Data> result)
    {
        SetMemberMutation setMemberMutation = SetMemberMutation.builder()
                .projectId(projectId)
                .token(pushToken)
                .push(push)
                .night(night)
                .ad(ad)
                .build();

        apolloClient.mutate(setMemberMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Store user data for the member
     *
     * @param projectId
     *          lorrerel project id
     * @param userdata
     *          user data
     * @param result
     *          when server request has been done will be returned the result
     */
    public void setUserData(String projectId, String userdata, @Nonnull LorreRelNetworkListener<SetUserDataMutation.Data> result) {
        SetUserDataMutation setUserDataMutation = SetUserDataMutation.builder()
                .projectId(projectId)
                .userdata(userdata)
                .build();

        apolloClient.mutate(setUserDataMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Update the user's consent to the terms of the project; ignored without a token
     *
     * @param projectId
     *          lorrerel project id
     * @param termsOfUse
     *          consent to the terms of use
     * @param privacyPolicy
     *          consent to the privacy policy
     * @param result
     *          when server request has been done will be returned the result
     */
    public void setAgree(String projectId, boolean termsOfUse, boolean privacyPolicy,
                         @Nonnull LorreRelNetworkListener<SetMemberMutation.Data> result)
    {
        // With no token the method returns early and the listener is never called, so a caller
        // waiting on the result gets no callback of either kind.
        if (TextUtils.isEmpty(LorreRel.getInstance().getToken())) {
            LorreRelLog.i("setAgree was ignored because of empty token.");
            return;
        }

        SetMemberMutation setMemberMutation = SetMemberMutation.builder()
                .projectId(projectId)
                .agree_termsofuse(termsOfUse)
                .agree_privacypolicy(privacyPolicy)
                .build();

        apolloClient.mutate(setMemberMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Update the GDPR setting of the member; ignored without a token
     *
     * @param projectId
     *          lorrerel project id
     * @param status
     *          GDPR status
     * @param checkedCategoryId
     *          checked story category ids
     * @param email
     *          verified email
     * @param result
     *          when server request has been done will be returned the result
     */
    public void setGDPR(String projectId, int status, List<String> checkedCategoryId, String email,
                        @Nonnull LorreRelNetworkListener<SetMemberMutation.Data> result)
    {
        // Same rule as setAgree. Without a token, nothing is sent and the listener is never
        // called.
        if (TextUtils.isEmpty(LorreRel.getInstance().getToken())) {
            LorreRelLog.i("setGDPR was ignored because of empty token.");
            return;
        }

        // The GDPR settings travel as one nested input object inside the member mutation, not as
        // separate fields.
        GDPRInput gdprStatus = GDPRInput.builder()
                .status(status)
                .checked_story_category_ids(checkedCategoryId)
                .email_verified(email)
                .build();

        SetMemberMutation setMemberMutation = SetMemberMutation.builder()
                .projectId(projectId)
                .gdpr(gdprStatus).build();

        apolloClient.mutate(setMemberMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }
    //endregion

    //region Linking
    /**
     * Query the linking of the given user
     *
     * @param projectId
     *          lorrerel project id
     * @param username
     *          linking user name
     * @param provider
     *          linking provider
     * @param result
     *          when server request has been done will be returned the result
     */
    public void linkingByUser(String projectId, String username, String provider,
                              @Nonnull LorreRelNetworkListener<LinkingByUserQuery.Data> result)
    {
        LinkingByUserQuery linkingByUserQuery = LinkingByUserQuery.builder()
                .project_id(projectId)
                .username(username)
                .provider(provider)
                .build();

        apolloClient.query(linkingByUserQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Create linking information for the given member
     *
     * @param projectId
     *          lorrerel project id
     * @param memberId
     *          member id
     * @param username
     *          linking user name
     * @param password
     *          linking password
     * @param provider
     *          linking provider
     * @param email
     *          linking email
     * @param result
     *          when server request has been done will be returned the result
     */
    public void createLinking(String projectId, String memberId, String username, String password, String provider,
                              String email, @Nonnull LorreRelNetworkListener<CreateLinkingMutation.Data> result)
    {
        CreateLinkingMutation createLinkingMutation = CreateLinkingMutation.builder()
                .projectId(projectId)
                .memberId(memberId)
                .username(username)
                .password(password)
                .provider(provider)
                .email(email)
                .build();

        apolloClient.mutate(createLinkingMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Delete linking information
     *
     * @param projectId
     *          lorrerel project id
     * @param id
     *          linking id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void deleteLinking(String projectId, String id,
                              @Nonnull LorreRelNetworkListener<DeleteLinkingMutation.Data> result)
    {
        DeleteLinkingMutation deleteLinkingMutation = DeleteLinkingMutation.builder()
                .projectId(projectId)
                .id(id)
                .build();

        apolloClient.mutate(deleteLinkingMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Update linking information for the given member
     *
     * @param projectId
     *          lorrerel project id
     * @param memberId
     *          member id
     * @param username
     *          linking user name
     * @param provider
     *          linking provider
     * @param email
     *          linking email
     * @param result
     *          when server request has been done will be returned the result
     */
    public void updateLinking(String projectId, String memberId, String username, String provider, String email,
                              LorreRelNetworkListener<UpdateLinkingMutation.Data> result)
    {
        UpdateLinkingMutation updateLinkingMutation = UpdateLinkingMutation.builder()
                .projectId(projectId)
                .memberId(memberId)
                .username(username)
                .provider(provider)
                .email(email)
                .build();

        apolloClient.mutate(updateLinkingMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }
    //endregion

    //region Auth
    /**
     * Sign in
     *
     * @param projectId
     *          lorrerel project id
     * @param memberId
     *          member id
     * @param storeId
     *          store id
     * @param username
     *          user name
     * @param password
     *          password
     * @param result
     *          when server request has been done will be returned the result
     */
    public void signInV2(String projectId, String memberId, String storeId, String username,
                         String password,
                         @Nonnull LorreRelNetworkListener<SignInV2Mutation.Data> result)
    {
        SignInV2Mutation signInV2Mutation = SignInV2Mutation.builder()
                .projectId(projectId)
                .memberId(memberId)
                .storeId(storeId)
                .username(username)
                .password(password)
                .build();

        apolloClient.mutate(signInV2Mutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Sign out
     *
     * @param projectId
     *          lorrerel project id
     * @param memberId
     *          member id
     * @param storeId
     *          store id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void signOut(String projectId, String memberId, String storeId,
                        @Nonnull LorreRelNetworkListener<SignOutMutation.Data> result)
    {
        SignOutMutation signOutMutation = SignOutMutation.builder()
                .projectId(projectId)
                .memberId(memberId)
                .storeId(storeId)
                .build();

        apolloClient.mutate(signOutMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Query the user data
     *
     * @param callback
     *          when server request has been done will be returned the result
     */
    public void userData(@Nonnull LorreRelNetworkListener<UserDataQuery.Data> callback) {
        UserDataQuery userDataQuery = UserDataQuery.builder()
                .build();

        apolloClient.query(userDataQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(callback), uiHandler));
    }
    //endregion

    /**
     * meta data check before the SDK initialization process
     *
     * @param projectId
     *          lorrerel project id
     * @param storeId
     *          store id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void initializeV2(String projectId, String storeId, @Nonnull LorreRelNetworkListener<InitializeV2Query.Data> result) {
        InitializeV2Query initializeV2Query = InitializeV2Query.builder()
                .projectId(projectId)
                .storeId(storeId)
                .build();

        apolloClient.query(initializeV2Query)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * initialized URL setting before SDK initialization
     * @param projectId
     *          lorrerel project id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void initializeUrls(String projectId, @Nonnull LorreRelNetworkListener<InitializeUrlsQuery.Data> result) {
        InitializeUrlsQuery initializeUrlsQuery = InitializeUrlsQuery.builder()
                .projectId(projectId)
                .build();

        apolloClient.query(initializeUrlsQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Query the configs
     *
     * @param result
     *          when server request has been done will be returned the result
     */
    public void config(@Nonnull LorreRelNetworkListener<ConfigsQuery.Data> result) {
        // Fetches a single page: offset 0 with at most 1000 entries. Any configs past the first
        // 1000 are not requested.
        ConfigsQuery configsQuery = ConfigsQuery.builder()
                .offset(0)
                .per_page(1000)
                .build();

        apolloClient.query(configsQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Query the linkings
     *
     * @param result
     *          when server request has been done will be returned the result
     */
    public void linkings(@Nonnull LorreRelNetworkListener<LinkingsQuery.Data> result) {
        // Fetches a single page of at most 1000 linkings, starting at offset 0.
        LinkingsQuery linkingsQuery = LinkingsQuery.builder()
                .offset(0)
                .per_page(1000)
                .build();

        apolloClient.query(linkingsQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * call before IAP purchase
     */
    public void checkPurchase(String projectId, String storeId, String paymentId, String productId, String userdata, LorreRelNetworkListener<CheckPurchaseMutation.Data> result) {
        CheckPurchaseMutation checkPurchaseMutation = CheckPurchaseMutation.builder()
                .projectId(projectId)
                .storeId(storeId)
                .paymentId(paymentId)
                .productId(productId)
                .userdata(userdata)
                .build();

        apolloClient.mutate(checkPurchaseMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * call after IAP purchase
     */
    public void createPurchase(String projectId, String orderId, String receipt, String signature, String itemId,
                               String storeId, String country, String paymentId, String currency, double price,
                               String userdata, LorreRelNetworkListener<CreatePurchaseMutation.Data> result)
    {
        CreatePurchaseMutation createPurchaseMutation = CreatePurchaseMutation.builder()
                .projectId(projectId)
                .orderId(orderId)
                .receipt(receipt)
                .signature(signature)
                .itemId(itemId)
                .storeId(storeId)
                .country(country)
                .paymentId(paymentId)
                .currency(currency)
                .price(price)
                .userdata(userdata)
                .build();

        apolloClient.mutate(createPurchaseMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Call when IAP purchase is canceled
     */
    public void createPurchaseVoided(
            String projectId, String voidedId, String orderId,
            String receipt, String signature,
            String itemId, String storeId, String country,
            String paymentId, String currency, double price, String userdata,
            LorreRelNetworkListener<CreatePurchaseVoidedMutation.Data> result) {
        CreatePurchaseVoidedMutation createPurchaseVoidedMutation = CreatePurchaseVoidedMutation.builder()
                .projectId(projectId)
                .voidedId(voidedId)
                .orderId(orderId)
                .receipt(receipt)
                .signature(signature)
                .itemId(itemId)
                .storeId(storeId)
                .country(country)
                .paymentId(paymentId)
                .currency(currency)
                .price(price)
                .userdata(userdata)
                .build();

        apolloClient.mutate(createPurchaseVoidedMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    //region Promotion
    /**
     * Use the coupon entered by the user
     *
     * @param number
     *          coupon number
     * @param projectId
     *          lorrerel project id
     * @param storeId
     *          store id
     * @param userData
     *          user data
     * @param result
     *          when server request has been done will be returned the result
     */
    public void useCoupon(String number, String projectId, String storeId, String userData, LorreRelNetworkListener<UseCouponMutation.Data> result) {
        UseCouponMutation useCouponMutation = UseCouponMutation.builder()
                .number(number)
                .projectId(projectId)
                .storeId(storeId)
                .userData(userData)
                .build();

        apolloClient.mutate(useCouponMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }
    //endregion

    /**
     * Check the app status
     *
     * @param projectId
     *          lorrerel project id
     * @param storeId
     *          store id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void checkAppStatus(String projectId, String storeId, LorreRelNetworkListener<CheckAppStatusQuery.Data> result) {
        CheckAppStatusQuery checkAppStatusQuery = CheckAppStatusQuery.builder()
                .projectId(projectId)
                .storeId(storeId)
                .build();

        apolloClient.query(checkAppStatusQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Query the notice count
     *
     * @param projectId
     *          lorrerel project id
     * @param storeId
     *          store id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void getNoticeCount(String projectId, String storeId, LorreRelNetworkListener<NoticeCountQuery.Data> result) {
        NoticeCountQuery noticeCountQuery = NoticeCountQuery.builder()
                .projectId(projectId)
                .storeId(storeId)
                .build();

        apolloClient.query(noticeCountQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Query the notices of the given type
     *
     * @param projectId
     *          lorrerel project id
     * @param storeId
     *          store id
     * @param kind
     *          notice type
     * @param result
     *          when server request has been done will be returned the result
     */
    public void getNoticeType(String projectId, String storeId, String kind, LorreRelNetworkListener<NoticeTypeQuery.Data> result) {
        NoticeTypeQuery noticeTypeQuery = NoticeTypeQuery.builder()
                .projectId(projectId)
                .storeId(storeId)
                .type(kind)
                .build();

        apolloClient.query(noticeTypeQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * CCU server settings
     *
     * @param projectId
     *          lorrerel project id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void ccuEnable(String projectId, LorreRelNetworkListener<CCUEnableQuery.Data> result) {
        CCUEnableQuery ccuEnableQuery = CCUEnableQuery.builder()
                .id(projectId)
                .build();

        apolloClient.query(ccuEnableQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Project information for corresponding projects
     *
     * @param projectId
     *          lorrerel project id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void getProjectInfo(String projectId, LorreRelNetworkListener<ProjectInfoQuery.Data> result) {
        ProjectInfoQuery projectInfoQuery = ProjectInfoQuery.builder()
                .id(projectId)
                .build();

        apolloClient.query(projectInfoQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Get a signature for the given request
     *
     * @param projectId
     *          lorrerel project id
     * @param method
     *          request method
     * @param url
     *          request url
     * @param result
     *          when server request has been done will be returned the result
     */
    public void getNcpSignature(String projectId, String method, String url,
                                LorreRelNetworkListener<GetNcpSignatureQuery.Data> result)
    {
        GetNcpSignatureQuery getNcpSignatureQuery = GetNcpSignatureQuery.builder()
                .projectId(projectId)
                .method(method)
                .url(url)
                .build();

        apolloClient.query(getNcpSignatureQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Query the items that are not deleted
     *
     * @param projectId
     *          lorrerel project id
     * @param type
     *          item type
     * @param search
     *          search
     * @param query
     *          query
     * @param result
     *          when server request has been done will be returned the result
     */
    public void getItems(String projectId, String type, String search, String query, LorreRelNetworkListener<ItemsQuery.Data> result) {
        // Fetches one page of at most 10000 items and asks only for those not marked deleted.
        ItemsQuery itemsQuery = ItemsQuery.builder()
                .offset(0)
                .per_page(10000)
                .projectId(projectId)
                .type(type)
                .search(search)
                .query(query)
                .deleted(false)
                .build();

        apolloClient.query(itemsQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Create an auth code
     *
     * @param projectId lorrerel project id
     * @param productId product id
     * @param result when server request has been done will be returned the result
     */
    public void createAuthCode(String projectId, String productId, LorreRelNetworkListener<CreateAuthCodeMutation.Data> result) {
        CreateAuthCodeMutation createAuthCodeMutation = CreateAuthCodeMutation.builder()
                .projectId(projectId)
                .productId(productId)
                .build();

        apolloClient.mutate(createAuthCodeMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Creates a member keyed by the user id from a third-party SDK, which is sent as the
     * mutation's id field.
     */
    public void createMemberByThirdPartySDK(String projectId, String storeId, String thirdPartyUserId, LorreRelNetworkListener<CreateMemberByThirdPartySDKMutation.Data> result) {
        CreateMemberByThirdPartySDKMutation createMemberByThirdPartySDKMutation = CreateMemberByThirdPartySDKMutation.builder()
                .projectId(projectId)
                .storeId(storeId)
                .id(thirdPartyUserId)
                .build();

        apolloClient.mutate(createMemberByThirdPartySDKMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Reports a purchase made through a third-party SDK. The price is sent as a double, as in
     * createPurchase.
     */
    public void createPurchaseByThirdPartySDK(String projectId, String storeId, String productId, String currency,
                                              double price, String transactionId, String paymentId, String uniqueId,
                                              LorreRelNetworkListener<CreatePurchaseByThirdPartySDKMutation.Data> result) {
        CreatePurchaseByThirdPartySDKMutation createPurchaseByThirdPartySDKMutation = CreatePurchaseByThirdPartySDKMutation.builder()
                .projectId(projectId)
                .storeId(storeId)
                .productId(productId)
                .currency(currency)
                .price(price)
                .transactionId(transactionId)
                .paymentId(paymentId)
                .uniqueId(uniqueId)
                .build();

        apolloClient.mutate(createPurchaseByThirdPartySDKMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Queries the voided purchases recorded for the given member of the project.
     */
    public void getVoideds(String projectId, String memberId, LorreRelNetworkListener<VoidedsQuery.Data> result) {
        VoidedsQuery voidedsQuery = VoidedsQuery.builder()
                .projectId(projectId)
                .memberId(memberId)
                .build();

        apolloClient.query(voidedsQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Queries the app status for the given project and store through the update-url variant of the
     * status query.
     */
    public void getUpdateUrl(String projectId, String storeId, LorreRelNetworkListener<CheckAppStatusUpdateUrlQuery.Data> result) {
        CheckAppStatusUpdateUrlQuery checkAppStatusUpdateUrlQuery = CheckAppStatusUpdateUrlQuery.builder()
                .projectId(projectId)
                .storeId(storeId)
                .build();

        apolloClient.query(checkAppStatusUpdateUrlQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * initializeGDPR Query
     *
     * @param projectId
     *          lorrerel project id
     * @param result
     *          when server request has been done will be returned the result
     */
    public void initializeGDPR(String projectId, LorreRelNetworkListener<InitializeGDPRQuery.Data> result) {
        InitializeGDPRQuery initializeGDPRQuery = InitializeGDPRQuery.builder()
                .projectId(projectId)
                .build();

        apolloClient.query(initializeGDPRQuery)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Request send Email (for verify email)
     *
     * @param projectId
     *          lorrerel project id
     * @param email
     *          GDPR used email
     * @param result
     *          when server request has been done will be returned the result
     */
    public void requestGDPRMail(String projectId, String email, LorreRelNetworkListener<RequestGDPRMailMutation.Data> result) {
        RequestGDPRMailMutation requestGDPRMailMutation = RequestGDPRMailMutation.builder()
                .projectId(projectId)
                .email(email)
                .build();

        apolloClient.mutate(requestGDPRMailMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }

    /**
     * Verify GDPR cert key
     *
     * @param projectId String
     *          lorrerel project id
     * @param email String
     *          GDPR used email
     * @param key String
     *          certification key
     * @param result
     *          when server request has been done will be returned the result
     */
    public void verifyGDPRMail(String projectId, String email, String key, LorreRelNetworkListener<VerifyGDPRMailMutation.Data> result) {
        VerifyGDPRMailMutation verifyGDPRMailMutation = VerifyGDPRMailMutation.builder()
                .projectId(projectId)
                .email(email)
                .key(key)
                .build();

        apolloClient.mutate(verifyGDPRMailMutation)
                .enqueue(new ApolloCallback<>(new ItsCallback<>(result), uiHandler));
    }
}
