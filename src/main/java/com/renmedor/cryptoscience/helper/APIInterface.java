/*
 * Declares the Registration service endpoints as a Retrofit interface. Retrofit builds the
 * implementation at runtime and resolves each relative path against the base URL of the instance
 * that created it, as ServiceHelper does through APIClient.getClient(). Identifiers, amounts and
 * other plain values travel as URL query parameters, and password values go in a form-encoded
 * body. Every reply is left as an untyped Gson JsonElement, so callers read keys such as Status
 * and Payload themselves.
 */
package com.renmedor.cryptoscience.helper;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {

    /**
     * Sponsor, position, name, country code, mobile number and country go in the query string. The
     * four password values, including both confirmation copies, go in the form body. The Accept
     * header asks for a JSON reply.
     */
    @Headers({
            "Accept: application/json",
    })
    @FormUrlEncoded
    @POST("Registration/registration")
    Call<JsonElement> userRegistration(@Query("sponserid")String sponserid,
                                       @Query("position") String position,
                                       @Query("Name") String name,
                                       @Query("cccode") String cccode,
                                       @Query("MobileNo") String MobileNo,
                                       @Field("password") String password,
                                       @Field("confmpassword") String confmpassword,
                                       @Field("Tranpassword") String tranpassword,
                                       @Field("confmTranpassword") String confmTranpassword,
                                     @Query("country") String country);

    /**
     * The user id goes in the URL, and the password is the single form field named pass.
     */
    @FormUrlEncoded
    @POST("Registration/ValidatUserLogin")
    Call<JsonElement> userLogin(@Query("Userid") String Userid,
                                @Field("pass") String pass
    );
/**
 * This call has no form body, so the user id in the query string is the whole request.
 */
@POST("Registration/ForgetPassword")
    Call<JsonElement> forgotPassword(@Query("Userid") String Userid);

    /**
     * The old and new passwords are form fields, so they stay out of the URL, while the user id
     * still rides in the query string.
     */
    @FormUrlEncoded
    @POST("Registration/ChangePassword")
    Call<JsonElement> ChangePassword(@Query("UserId") String UserId,
                                     @Field("OldPassword") String OldPassword,
                                     @Field("Password") String Password
    );
    @POST("Registration/CheckSponser")
    Call<JsonElement> checkUser(@Query("SponserID") String Userid);

    /**
     * All four values are query parameters, and Retrofit URL-encodes free text such as remark.
     */
    @POST("Registration/FundRequest")
    Call<JsonElement> userFundRequest(@Query("UserId") String Userid,
                                      @Query("Amount") String amount,
                                      @Query("Transno") String transno,
                                      @Query("remark") String remark
    );

    /**
     * Only the transaction password goes in the form body; the ids, the amount and the wallet type
     * are query parameters.
     */
    @FormUrlEncoded
    @POST("Registration/FundTransfer")
    Call<JsonElement> userFundTransfer(@Query("Userid") String Userid,
                                       @Query("Depositids") String Depositids,
                                       @Query("Amount") String amount,
                                       @Field("TransPassword") String TransPassword,
                                       @Query("wallettype") String wallettype
    );
    /**
     * The second argument is sent under the key ToRegno, even though the Java parameter is named
     * additional_id.
     */
    @POST("Registration/TopUp")
    Call<JsonElement> userAmountTopup(@Query("UserID") String UserID,
                                      @Query("ToRegno") String additional_id,
                                      @Query("Usd") String Usd
    );

    @FormUrlEncoded
    @POST("Registration/Withdraw")
    Call<JsonElement> userFundWithdraw(@Query("Userid") String Userid,
                                       @Query("withAmount") String amount,
                                       @Query("USDTaddress") String address,
                                       @Field("TransPassword") String TransPassword
    );
    /**
     * Each report getter below is a GET keyed on one user id. The key is spelled Userid for some
     * endpoints and UserId for others, and the server receives exactly that spelling.
     */
    @GET("Registration/getMyReferalTeam")
    Call<JsonElement> getMyReferalTeam(@Query("Userid") String Userid);

    @GET("Registration/getDepositeReport")
    Call<JsonElement> getDepositeReport(@Query("UserId") String Userid);

    @GET("Registration/getWithdrawalReport")
    Call<JsonElement> getWithdrawalReport(@Query("UserId") String Userid);

    @GET("Registration/getFundTransferReport")
    Call<JsonElement> getFundTransferReport(@Query("UserId") String Userid);

    @GET("Registration/getFundRequestReport")
    Call<JsonElement> getFundRequestReport(@Query("UserId") String Userid);

    @GET("Registration/getFundReceivedReport")
    Call<JsonElement> getFundReceivedReport(@Query("UserId") String Userid);
    @GET("Registration/SupportInbox")
    Call<JsonElement> getSupportInbox(@Query("UserId") String Userid);
    @GET("Registration/SupportOutbox")
    Call<JsonElement> getSupportOutbox(@Query("UserId") String Userid);
    @POST("Registration/DeleteOutbox")
    Call<JsonElement> deleteSupportInbox(@Query("Id") String Id);
    /**
     * QueryType is an int that Retrofit converts to its decimal text, so 3 is sent as QueryType=3;
     * the other values are URL-encoded query strings.
     */
    @POST("Registration/createSupportTicket")
    Call<JsonElement> createSupportTicket(@Query("UserId") String Userid,
                                          @Query("Subject") String subject,
                                          @Query("message") String message,
                                          @Query("sendto") String sendto,
                                          @Query("QueryType") int QueryType
    );
    @GET("Registration/getTeamBuildingIncome")
    Call<JsonElement> getTeamBuildIncome(@Query("Userid") String Userid);

    @GET("Registration/getGetRoyaltyBonus")
    Call<JsonElement> getGetRoyaltyBonus(@Query("Userid") String Userid);

    @GET("Registration/getGlobalPoolBonus")
    Call<JsonElement> getGlobalPoolBonus(@Query("Userid") String Userid,@Query("Pullno") String Pullno);

    @GET("Registration/getDashboardData")
    Call<JsonElement> getDashboardData(@Query("Userid") String Userid);
    @GET("Registration/MobileRechargeRpt")
    Call<JsonElement> rechargeReport(@Query("UserId") String Userid);

    /**
     * Every recharge detail is a query parameter. The key operrator is sent with that exact
     * spelling, so renaming it changes the request.
     */
    @POST("Registration/mobilerech")
    Call<JsonElement> mobileRecharge(@Query("Userid") String Userid,
                                     @Query("mobileno") String mobileno,
                                     @Query("optype") String optype,
                                     @Query("operrator") String operrator,
                                     @Query("amount") String amount
    );

    @GET("Registration/getmobilerech_status")
    Call<JsonElement> checkOneDayRecharge(@Query("Userid") String UserId);
    @GET("Registration/getTotalWalletTopUp")
    Call<JsonElement> getTopUpAmount(@Query("Userid") String Userid);
    @GET("Registration/getSponorleveldetails")
    Call<JsonElement> getNetworkLevel(@Query("Userid") String Userid);

    @GET("Registration/getDailyPerformanceBonus")
    Call<JsonElement> getPerformanceBonus(@Query("Userid") String Userid);


    @POST("Registration/LuckyDrawBonous")
    Call<JsonElement> LuckyDrawBonous(@Query("Userid") String Userid,@Query("flag") int flag);

    @POST("Registration/BuyPackage")
    Call<JsonElement> BuyPackage(@Query("UserId") String Userid,@Query("Pack") String Pack,@Query("Transno") String Transno,@Query("transferTo") String transferTo);
    @GET("Registration/getSmartUnilevelBonous")
    Call<JsonElement> getSmartUnilevelBonous(@Query("Userid") String Userid);
    /**
     * The first argument is transferfrom, not the user id, so call sites must keep this order:
     * source, user, transaction number, pack, pack amount.
     */
    @POST("Registration/UpgradeWallet")
    Call<JsonElement> UpgradeWallet(@Query("transferfrom") String transferfrom,@Query("UserId") String UserId,@Query("Transno") String Transno,@Query("Pack") String Pack,@Query("PackAmt") String PackAmt);

    @POST("Registration/UpdateUSDTAddress")
    Call<JsonElement> UpdateUSDTAddress(@Query("UserId") String UserId,@Query("USDT") String USDT);
    @GET("Registration/getKycDetails")
    Call<JsonElement> getKycDetails(@Query("Userid") String Userid);

    /**
     * The user id and all six profile values are query parameters, so every value appears in the
     * request URL.
     */
    @POST("Registration/UpdateKycDetails")
    Call<JsonElement> UpdateKycDetails(@Query("Userid") String Userid,
                                       @Query("Name") String Name,
                                       @Query("State") String State,
                                       @Query("city") String city,
                                       @Query("address") String address,
                                       @Query("email") String email,
                                       @Query("Mobile") String Mobile);
    @GET("Registration/getAllPoolBonus")
    Call<JsonElement> getAllPoolBonus(@Query("UserId") String UserId,@Query("flag") String flag);
    /**
     * The password to check is sent as a form field, next to the user id in the query string.
     */
    @FormUrlEncoded
    @POST("Registration/CheckPassword")
    Call<JsonElement> CheckPassword(@Query("UserId") String Userid, @Field("Password") String Password);
    @GET("Registration/CheckPackage")
    Call<JsonElement> CheckPackage(@Query("UserId") String Userid);
    @GET("Registration/getWinnerData")
    Call<JsonElement> getWinnerData(@Query("UserId") String Userid);

}
