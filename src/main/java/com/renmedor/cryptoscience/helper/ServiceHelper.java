/*
 * Provides static helpers for screens: a modal result dialog whose icon follows a status code, an
 * asynchronous sponsor check, and a fixed list of dialing codes. The sponsor check writes the
 * server's message into a given TextView and records the reply's status. The only shared state is
 * userStatus, which checkUser overwrites each time a successful reply arrives.
 */
package com.renmedor.cryptoscience.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.model.CountryModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceHelper {

    /**
     * Holds the Status string of the latest successful checkUser reply. It stays null until the
     * first reply and keeps its old value while a new check is in flight, so it may not match the
     * current input.
     */
    public static String userStatus;

    /**
     * status picks the look. "1" shows the check icon, "0" shows the no-internet icon, and any
     * other value shows the cancel icon with a red OK button. status must not be null, because
     * equals is called on it.
     */
    public static void showDialogue(Context mContext, String titleText, String msg, String status) {
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialogue_layout);
        // The window exists once setContentView has run. Full width overrides the dialog's default
        // width, and the transparent background leaves only the layout's drawn content visible.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close the dialog, so the OK button is the only way
        // to dismiss it.
        dialog.setCancelable(false);
        AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
        ImageView img = dialog.findViewById(R.id.img);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);

        if (status.equals("1")) {
            img.setImageDrawable(mContext.getDrawable(R.drawable.baseline_check_circle_24));
        } else if (status.equals("0")) {
            img.setImageDrawable(mContext.getDrawable(R.drawable.baseline_signal_wifi_connected_no_internet_4_24));
        } else {
            img.setImageDrawable(mContext.getDrawable(R.drawable.baseline_cancel_24));
            okBtn.setBackgroundColor(Color.parseColor("#eb6d6b"));
        }

        title.setText(titleText);
        message.setText(msg);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Sends sp to Registration/CheckSponser and returns at once, before any result exists. On
     * Android, Retrofit delivers the callback on the main thread, so updating txtError there is
     * allowed.
     */
    public static void checkUser(Context mContext,String sp,TextView txtError) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call=apiInterface.checkUser(sp);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful())
                {
                    // A successful reply must be a JSON object with Status and Payload keys. A
                    // missing key or a non-object body makes these reads throw.
                    JsonObject object=response.body().getAsJsonObject();
                    userStatus=object.get("Status").getAsString();

                    // Status "1" shows Payload in the diff_green color, and any other status shows
                    // it in red; either way the TextView is made visible.
                    if (object.get("Status").getAsString().equals("1"))
                    {
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText(object.get("Payload").getAsString());
                        txtError.setTextColor(mContext.getResources().getColor(R.color.diff_green));
                    }
                    else
                    {
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText(object.get("Payload").getAsString());
                        txtError.setTextColor(Color.RED);

                    }

                }
                else
                {
                    // An HTTP error code leaves txtError and userStatus untouched and only shows a
                    // toast.
                    Toast.makeText(mContext, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            // Runs when no HTTP response was obtained at all, for example on a connection failure,
            // and likewise leaves the state as it was.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(mContext, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a fresh list on every call, so callers may modify it. Index 0 is the "+00"/"Select
     * Country" prompt entry rather than a country. Codes are not unique: "+1" covers Canada and
     * United States, and "+7" covers Kazakhstan and Russian. A search by code or name therefore
     * returns the first match.
     */
    public static ArrayList<CountryModel> countryList() {
        ArrayList<CountryModel> cList = new ArrayList<>();
        cList.add(new CountryModel("+00", "Select Country"));
        cList.add(new CountryModel("+91", "India"));
        cList.add(new CountryModel("+93", "Afghanistan"));
        cList.add(new CountryModel("+355", "Albania"));
        cList.add(new CountryModel("+213", "Algeria"));
        cList.add(new CountryModel("+1684", "American Samoa"));
        cList.add(new CountryModel("+376", "Andorra"));
        cList.add(new CountryModel("+244", "Angola"));
        cList.add(new CountryModel("+1264", "Anguilla"));
        cList.add(new CountryModel("+0", "Antarctica"));
        cList.add(new CountryModel("+1268", "Antigua And Barbuda"));
        cList.add(new CountryModel("+54", "Argentina"));
        cList.add(new CountryModel("+374", "Armenia"));
        cList.add(new CountryModel("+297", "Aruba"));
        cList.add(new CountryModel("+61", "Australia"));
        cList.add(new CountryModel("+43", "Austria"));
        cList.add(new CountryModel("+994", "Azerbaijan"));
        cList.add(new CountryModel("+1242", "Bahamas"));
        cList.add(new CountryModel("+973", "Bahrain"));
        cList.add(new CountryModel("+880", "Bangladesh"));
        cList.add(new CountryModel("+1246", "Barbados"));
        cList.add(new CountryModel("+375", "Belarus"));
        cList.add(new CountryModel("+32", "Belgium"));
        cList.add(new CountryModel("+501", "Belize"));
        cList.add(new CountryModel("+229", "Benin"));
        cList.add(new CountryModel("+1441", "Bermuda"));
        cList.add(new CountryModel("+975", "Bhutan"));
        cList.add(new CountryModel("+55", "Brazil"));
        cList.add(new CountryModel("+359", "Bulgaria"));
        cList.add(new CountryModel("+257", "Burundi"));
        cList.add(new CountryModel("+855", "Cambodia"));
        cList.add(new CountryModel("+1", "Canada"));
        cList.add(new CountryModel("+86", "China"));
        cList.add(new CountryModel("+57", "Colombia"));
        cList.add(new CountryModel("+53", "Cuba"));
        cList.add(new CountryModel("+45", "Denmark"));
        cList.add(new CountryModel("+20", "Egypt"));
        cList.add(new CountryModel("+372", "Estonia"));
        cList.add(new CountryModel("+251", "Ethiopia"));
        cList.add(new CountryModel("+679", "Fiji"));
        cList.add(new CountryModel("+358", "Finland"));
        cList.add(new CountryModel("+33", "France"));
        cList.add(new CountryModel("+220", "Gambia"));
        cList.add(new CountryModel("+995", "Georgia"));
        cList.add(new CountryModel("+49", "Germany"));
        cList.add(new CountryModel("+233", "Ghana"));
        cList.add(new CountryModel("+30", "Greece"));
        cList.add(new CountryModel("+299", "Greenland"));
        cList.add(new CountryModel("+592", "Guyana"));
        cList.add(new CountryModel("+852", "Hong Kong"));
        cList.add(new CountryModel("+36", "Hungary"));
        cList.add(new CountryModel("+354", "Iceland"));
        // India appears here a second time, so a lookup for +91 or India stops at index 1 first.
        cList.add(new CountryModel("+91", "India"));
        cList.add(new CountryModel("+62", "Indonesia"));
        cList.add(new CountryModel("+98", "Iran"));
        cList.add(new CountryModel("+964", "Iraq"));
        cList.add(new CountryModel("+353", "Ireland"));
        cList.add(new CountryModel("+972", "Israel"));
        cList.add(new CountryModel("+39", "Italy"));
        cList.add(new CountryModel("+1876", "Jamaica"));
        cList.add(new CountryModel("+81", "Japan"));
        cList.add(new CountryModel("+7", "Kazakhstan"));
        cList.add(new CountryModel("+254", "Kenya"));
        cList.add(new CountryModel("+82", "Korea"));
        cList.add(new CountryModel("+965", "Kuwait"));
        cList.add(new CountryModel("+961", "Lebanon"));
        cList.add(new CountryModel("+853", "Macao"));
        cList.add(new CountryModel("+60", "Malaysia"));
        cList.add(new CountryModel("+960", "Maldives"));
        cList.add(new CountryModel("+223", "Mali"));
        cList.add(new CountryModel("+230", "Mauritius"));
        cList.add(new CountryModel("+52", "Mexico"));
        cList.add(new CountryModel("+976", "Mongolia"));
        cList.add(new CountryModel("+212", "Morocco"));
        cList.add(new CountryModel("+95", "Myanmar"));
        cList.add(new CountryModel("+264", "Namibia"));
        cList.add(new CountryModel("+977", "Nepal"));
        cList.add(new CountryModel("+31", "Netherlands"));
        cList.add(new CountryModel("+64", "New Zealand"));
        cList.add(new CountryModel("+234", "Nigeria"));
        cList.add(new CountryModel("+47", "Norway"));
        cList.add(new CountryModel("+968", "Oman"));
        cList.add(new CountryModel("+92", "Pakistan"));
        cList.add(new CountryModel("+63", "Philippines"));
        cList.add(new CountryModel("+351", "Portugal"));
        cList.add(new CountryModel("+974", "Qatar"));
        cList.add(new CountryModel("+40", "Romania"));
        cList.add(new CountryModel("+7", "Russian"));
        cList.add(new CountryModel("+966", "Saudi Arabia"));
        cList.add(new CountryModel("+65", "Singapore"));
        cList.add(new CountryModel("+27", "South Africa"));
        cList.add(new CountryModel("+41", "Switzerland"));
        cList.add(new CountryModel("+886", "Taiwan"));
        cList.add(new CountryModel("+66", "Thailand"));
        cList.add(new CountryModel("+90", "Turkey"));
        cList.add(new CountryModel("+256", "Uganda"));
        cList.add(new CountryModel("+380", "Ukraine"));
        cList.add(new CountryModel("+971", "United Arab Emirates"));
        cList.add(new CountryModel("+44", "United Kingdom"));
        cList.add(new CountryModel("+1", "United States"));
        cList.add(new CountryModel("+998", "Uzbekistan"));
        cList.add(new CountryModel("+58", "Venezuela"));
        cList.add(new CountryModel("+260", "Zambia"));
        cList.add(new CountryModel("+263", "Zimbabwe"));
        return cList;
    }
}
