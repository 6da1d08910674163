/*
 * Runs a support screen where one layout switches between a compose form and a shared ticket list.
 * The three tab labels restyle through setTabColor, and the Inbox and Outbox tabs fetch tickets
 * for the stored user name over Retrofit. Each response is parsed with org.json into HelpModel
 * rows and handed to the inner SupportAdapter. A row's delete icon calls deleteTicket, which
 * reloads the folder that row came from once the delete succeeds. Sending a ticket shows a result
 * dialog whose OK button also leaves the screen. Network calls share the apiInterface,
 * progressDialog and strStatus fields and overwrite them on each call.
 */
package com.renmedor.cryptoscience.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.model.HelpModel;
import com.skyhope.showmoretextview.ShowMoreTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Support screen with three tabs: Compose sends a new ticket, and Inbox and Outbox list the user's
 * tickets fetched from the server. Each list fetch first empties the list and then sets a new
 * adapter, so the rows shown always match the most recent response.
 */
public class HelpCenterActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView txtTitle;
    TextView txtCompose,txtInbox,txtOutbox;
    AppCompatSpinner mail_spin;
    EditText ed_sub,ed_Message;
    AppCompatButton continue_btn;
    LinearLayout li_create,li2,li1;
    RecyclerView supportRev;
    private APIInterface apiInterface;
    /**
     * strStatus holds the "Status" field of the latest create or delete response. strSpinnerData
     * holds the spinner's current text, which the continue button reads for both validation and
     * the recipient.
     */
    String strStatus,strSpinnerData;
    /**
     * Each create or delete call replaces this dialog, and that call's callback dismisses whatever
     * dialog the field holds at that time.
     */
    ProgressDialog progressDialog;
    MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center_activity);
        // The stored user name from these preferences is sent with every ticket request on this
        // screen.
        myPreferences = MyPreferences.getPreferences(this);

        // Every view field is null until init runs findViewById, so this call must come before any
        // listener or view access below.
        init();

        txtTitle.setText("Help Center");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The first argument becomes the highlighted tab, so Compose starts selected to match the
        // compose form shown next.
        setTabColor(txtCompose,txtInbox,txtOutbox);

        li_create.setVisibility(View.VISIBLE);

        txtCompose.setOnClickListener(view -> {
            setTabColor(txtCompose,txtInbox,txtOutbox);
            li_create.setVisibility(View.VISIBLE);
            li2.setVisibility(View.GONE);
        });

        // Each tap fetches again, with no caching, so switching back to Inbox always reloads from
        // the server.
        txtInbox.setOnClickListener(view -> {
            setTabColor(txtInbox,txtCompose,txtOutbox);
            li_create.setVisibility(View.GONE);
            li2.setVisibility(View.VISIBLE);
            getInbox(myPreferences.getUserName());
        });

        txtOutbox.setOnClickListener(view -> {
            setTabColor(txtOutbox,txtInbox,txtCompose);
            li_create.setVisibility(View.GONE);
            li2.setVisibility(View.VISIBLE);
            getOutbox(myPreferences.getUserName());
        });

        // The spinner's "Select" entry acts as a placeholder. Picking it paints the li1 outline
        // red, and any other entry restores the normal outline. The check compares the item's
        // toString text exactly.
        mail_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                strSpinnerData = adapterView.getSelectedItem().toString();
                Log.d("strSpinnerData",strSpinnerData);
                if(strSpinnerData.equals("Select")){
                    li1.setBackground(getResources().getDrawable(R.drawable.edtx_red_shape));
                }else {
                    li1.setBackground(getResources().getDrawable(R.drawable.edtx_shape1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Checks run in a fixed order: recipient, then subject, then message. Only the first
        // failing check is flagged per tap. The empty test is an exact match on "", so a subject
        // of two spaces passes.
        continue_btn.setOnClickListener(view -> {
            if(strSpinnerData.equals("Select")){
                li1.setBackground(getResources().getDrawable(R.drawable.edtx_red_shape));
            }else if(ed_sub.getText().toString().equals("")){
                ed_sub.setError("Enter subject");
            }else if(ed_Message.getText().toString().equals("")){
                ed_Message.setError("Enter Message");
            }else {
                li1.setBackground(getResources().getDrawable(R.drawable.edtx_shape1));
                // The spinner text goes to the server as the recipient (sendto) argument.
                createTicket(myPreferences.getUserName(),ed_sub.getText().toString(),ed_Message.getText().toString(),strSpinnerData);
            }
        });
    }

    /**
     * The layout manager is attached once here. The fetch methods later only swap adapters on the
     * same RecyclerView.
     */
    void init(){
        toolbar = findViewById( R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        txtCompose = findViewById(R.id.txtCompose);
        txtInbox = findViewById(R.id.txtInbox);
        txtOutbox = findViewById(R.id.txtOutbox);
        li1 = findViewById(R.id.li1);
        mail_spin = findViewById(R.id.mail_spin);
        ed_sub = findViewById(R.id.ed_sub);
        ed_Message = findViewById(R.id.ed_Message);
        continue_btn = findViewById(R.id.continue_btn);
        li_create = findViewById(R.id.li_create);
        li2 = findViewById(R.id.li2);
        supportRev = findViewById(R.id.supportRev);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        supportRev.setLayoutManager(verticalLayoutManager);
    }

    /**
     * The first argument gets the selected shape and white text, and the other two get the
     * unselected shape. Callers therefore pass the tapped tab first and the order of the other two
     * does not matter.
     */
    private void setTabColor(TextView txt1,TextView txt2,TextView txt3){
        txt1.setBackground(getResources().getDrawable(R.drawable.button_selected_shape));
        txt1.setTextColor(Color.WHITE);

        txt2.setBackground(getResources().getDrawable(R.drawable.button_unselected_shape));
        txt2.setTextColor(getResources().getColor(R.color.btn_bg));

        txt3.setBackground(getResources().getDrawable(R.drawable.button_unselected_shape));
        txt3.setTextColor(getResources().getColor(R.color.btn_bg));
    }


    /**
     * Shows a non-cancelable progress dialog, then posts the ticket asynchronously. The callback
     * runs on the main thread, so it can touch views and show dialogs directly.
     */
    private void createTicket(String user,String sub, String msg,String sendto){

        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        // A fresh service proxy is created from APIClient's client on every call rather than
        // reused.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.createSupportTicket(user,sub,msg,sendto,1);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Dismissing before any branching closes the progress dialog for every delivered
                // response, successful or not.
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    // The body is read as a JSON object with "Status" and "Payload" members. A
                    // status of exactly "1" picks the success style and anything else the error
                    // style.
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    if(strStatus.equals("1")){

                        showDialogue(HelpCenterActivity.this,"Help & Support",object.get("Payload").getAsString(),"1");
                    }
                    else {
                        showDialogue(HelpCenterActivity.this,"Help & Support",object.get("Payload").getAsString(),"2");
                    }
                }
                else {
                    // A non-2xx response lands here, so the payload is never read and only a toast
                    // is shown.
                    Toast.makeText(HelpCenterActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // onFailure covers the case where no HTTP response arrived at all, such as a
                // connection error. The dialog must be dismissed here too, or it would stay up,
                // since it cannot be cancelled.
                progressDialog.dismiss();
                Toast.makeText(HelpCenterActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A status of "1" shows a check icon. Any other value shows a cancel icon and turns the
     * message red. Because the dialog is not cancelable, only OK closes it, and OK also calls
     * onBackPressed, so the user leaves this screen after success or error alike.
     */
    public void showDialogue(Context context, String titleText, String msg, String status){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialogue_layout);
        // Wrap-content size and a transparent window background let the dialog layout's own shape
        // and size show through.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        AppCompatButton okBtn;
        ImageView img ;
        TextView title,message;
        okBtn = dialog.findViewById(R.id.okBtn);
        img = dialog.findViewById(R.id.img);
        title = dialog.findViewById(R.id.title);
        message = dialog.findViewById(R.id.message);
        if(status.equals("1")){

            img.setImageDrawable(context.getDrawable(R.drawable.baseline_check_circle_24));

        }
        else {
            img.setImageDrawable(context.getDrawable(R.drawable.baseline_cancel_24));
            message.setTextColor(Color.RED);
        }

        title.setText(titleText);
        message.setText(msg);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();

    }

    /**
     * Builds a new list on each call and clears the adapter right away, so old rows disappear
     * while the request is in flight. No progress dialog is shown for list fetches. Outbox rows
     * read no "status" or "reply" keys.
     */
    private void getOutbox(String user){
        ArrayList<HelpModel> ticketList = new ArrayList<>();
        ticketList.clear();
        supportRev.setAdapter(null);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getSupportOutbox(user);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                Log.d("data_data",response.toString());

                if(response.isSuccessful()){
                    String strResult = response.body().toString();
                    Log.d("data_data1",strResult);
                    try {
                        // Gson's JsonElement is turned back into JSON text so org.json can read
                        // it. The body must be a top-level array. A missing key throws
                        // JSONException, which skips the whole list, so the list stays empty and
                        // "Server Error" is shown.
                        JSONArray jsonArray = new JSONArray(strResult);
                        for (int i = 0; i<jsonArray.length(); i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            HelpModel model = new HelpModel();
                            model.setTblId(object.getString("Ids"));
                            model.setUserid(object.getString("Userid"));
                            model.setSendto(object.getString("Sendto"));
                            model.setMessage(object.getString("message"));
                            model.setSubject(object.getString("Subject"));
                            model.setTicket(object.getString("ticket"));
                            model.setCreateDate(object.getString("CreateDate"));
                            ticketList.add(model);
                        }

                        // flg 1 marks these rows as outbox rows, which hides reply and status and
                        // sends "out" as the folder on delete.
                        SupportAdapter adapter = new SupportAdapter(HelpCenterActivity.this,ticketList,1);
                        supportRev.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(HelpCenterActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(HelpCenterActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(HelpCenterActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Works like getOutbox but also requires the "status" and "reply" keys on every element. A
     * missing key in any one element throws JSONException and drops the whole list.
     */
    private void getInbox(String user){
        ArrayList<HelpModel> ticketList = new ArrayList<>();
        ticketList.clear();
        supportRev.setAdapter(null);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getSupportInbox(user);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                Log.d("data_data",response.toString());

                if(response.isSuccessful()){
                    String strResult = response.body().toString();
                    Log.d("data_data1",strResult);
                    try {
                        JSONArray jsonArray = new JSONArray(strResult);
                        for (int i = 0; i<jsonArray.length(); i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            HelpModel model = new HelpModel();
                            model.setTblId(object.getString("Ids"));
                            model.setUserid(object.getString("Userid"));
                            model.setSendto(object.getString("Sendto"));
                            model.setMessage(object.getString("message"));
                            model.setSubject(object.getString("Subject"));
                            model.setTicket(object.getString("ticket"));
                            model.setCreateDate(object.getString("CreateDate"));
                            model.setStatus(object.getString("status"));
                            model.setReply(object.getString("reply"));
                            ticketList.add(model);
                        }

                        // flg 2 makes the adapter show reply and status text and send "in" as the
                        // folder on delete.
                        SupportAdapter adapter = new SupportAdapter(HelpCenterActivity.this,ticketList,2);
                        supportRev.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(HelpCenterActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(HelpCenterActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(HelpCenterActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The folder tag only decides which list reloads after a successful delete: "out" reloads the
     * outbox, "in" reloads the inbox, and any other value reloads nothing. Both folders call the
     * same deleteSupportInbox endpoint with the row's table id.
     */
    private void deleteTicket(String tblId,String folder){

        progressDialog = new ProgressDialog(HelpCenterActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.deleteSupportInbox(tblId);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    if(strStatus.equals("1")){

                        Toast.makeText(HelpCenterActivity.this, object.get("Payload").getAsString(), Toast.LENGTH_LONG).show();

                        // The reload goes through getOutbox or getInbox, which clear the adapter
                        // first, so the deleted row vanishes and the list is rebuilt from the
                        // server's reply.
                        if(folder.equals("out")){
                            getOutbox(myPreferences.getUserName());
                        }else if(folder.equals("in")){
                            getInbox(myPreferences.getUserName());
                        }

                    }
                    else {

                        // When the status is not "1", the server's Payload text is shown as is,
                        // and the list is not reloaded.
                        Toast.makeText(HelpCenterActivity.this, object.get("Payload").getAsString(), Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(HelpCenterActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(HelpCenterActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });



    }

    /**
     * Declared as an inner class, so each instance holds the activity and can call deleteTicket
     * directly. It keeps the list reference passed in and reads rows from it by position.
     */
    public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.ViewHolder> {

        Context context;
        ArrayList<HelpModel> arrayList;
        int flg;

        public SupportAdapter(Context context, ArrayList<HelpModel> arrayList, int flg) {
            this.context = context;
            this.arrayList = arrayList;
            this.flg = flg;
        }

        @Override
        public SupportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
            // params and leaves attaching to RecyclerView itself.
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_adapter, parent, false);
            SupportAdapter.ViewHolder viewHolder = new SupportAdapter.ViewHolder(listItem);
            return viewHolder;


        }

        @Override
        public void onBindViewHolder(SupportAdapter.ViewHolder holder, int position) {
            // The show-more settings are reapplied on every bind, so the message collapses to two
            // lines with "View More" and "Less" toggles.
            holder.msg.setShowingLine( 2);
            holder.msg.addShowMoreText("View More");
            holder.msg.addShowLessText("Less");
            holder.msg.setShowMoreColor(context.getResources().getColor(R.color.diff_green));
            holder.msg.setShowLessTextColor(Color.RED);

            holder.tkt.setText(String.valueOf(arrayList.get(position).getTicket()));
            holder.sub.setText(arrayList.get(position).getSubject());
            holder.sendto.setText(arrayList.get(position).getSendto());
            holder.msg.setText(arrayList.get(position).getMessage());
            // parseTime returns an empty string on any parse failure, so a bad or missing date
            // leaves the date text blank instead of crashing the bind.
            holder.txtDate.setText(parseTime(arrayList.get(position).getCreateDate()));

            // Each adapter has a single flg (1 = outbox, 2 = inbox), so recycled rows never mix
            // the two layouts. Only inbox rows show the reply. Status "1" shows "Completed"; any
            // other status shows "Pending", so a recycled row does not keep "Completed".
            if(flg == 2){
                holder.reply.setText("Reply - "+arrayList.get(position).getReply());
                if(arrayList.get(position).getStatus().equals("1")){
                    holder.txtstatus.setText("Completed");
                }else {
                    holder.txtstatus.setText("Pending");
                }
            }else {
                holder.reply.setVisibility(View.GONE);
                holder.txtstatus.setVisibility(View.GONE);
            }

            // The lambda captures the position given at bind time and looks up that row's table id
            // when the icon is tapped.
            holder.img_delete.setOnClickListener(view -> {
                    if(flg == 1){
                        deleteTicket(arrayList.get(position).getTblId(),"out");
                    }else if(flg == 2){
                        deleteTicket(arrayList.get(position).getTblId(),"in");
                    }
            });


        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Looks up each child view once per inflated row, so binds reuse these references. The
         * layout id "date" is stored as txtDate.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tkt,sub,reply,txtDate,sendto,txtstatus;
            ShowMoreTextView msg;
            public ImageView img_delete;
            public ViewHolder(View itemView) {
                super(itemView);

                img_delete = itemView.findViewById(R.id.img_delete);
                tkt = itemView.findViewById(R.id.tkt);
                sub = itemView.findViewById(R.id.sub);
                msg  = itemView.findViewById(R.id.msg);
                txtDate = itemView.findViewById(R.id.date);
                reply = itemView.findViewById(R.id.reply);
                txtstatus = itemView.findViewById(R.id.txtstatus);
                sendto = itemView.findViewById(R.id.sendto);



            }
        }


        /**
         * Converts a server timestamp from 24-hour "yyyy-MM-dd HH:mm:ss" form into a day, short
         * month name and 12-hour time with an AM/PM marker. Both formats use the default locale
         * and time zone, so the clock time is not shifted. Only the time part is traced here:
         * "14:30:05" becomes "02:30:05 PM".
         */
        public String parseTime(String date) {
            String outputPattern = "dd MMM yyyy hh:mm:ss a";
            String inputPattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            Date parsedDate = null;
            String str = null;

            try {

                // Every 'T' becomes a space, so values with a T between date and time also match
                // the input pattern.
                date = date.replace('T',' ');
                // DateFormat.parse(String) may stop before the end of the text, so trailing text
                // such as fractional seconds after the seconds field is ignored rather than
                // rejected.
                parsedDate = inputFormat.parse(date);
                str = outputFormat.format(parsedDate);


            } catch (Exception e) {
                e.printStackTrace();
                // A null date throws NullPointerException at the replace call, and that is caught
                // here as well, giving an empty string.
                return "";
            }
            return str;
        }

    }


}
