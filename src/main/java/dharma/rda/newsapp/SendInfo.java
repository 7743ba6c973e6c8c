/*
 * Collects a name, a contact and a message, and sends them to a web service in the background. The
 * click handler checks the three fields in order and starts a SendInformation task only when all
 * are non-blank. The task then runs in three steps. onPreExecute reads the fields into jsnparams
 * on the main thread and shows a progress dialog. doInBackground calls objfunctions.CallWebService
 * with the service name "SendInfo" and parses the reply into jsnResult. onPostExecute reports the
 * result in a dialog or a toast, then closes the progress dialog.
 */
package dharma.rda.newsapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

public class SendInfo extends Fragment {

    Button btnsend;
    EditText edtcontact,edtname,edtmessage;
    AppFunctions objfunctions=new AppFunctions();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rowview = inflater.inflate(R.layout.sendinfo, container, false);

        btnsend=rowview.findViewById(R.id.btnsend);
        edtcontact=rowview.findViewById(R.id.edtcontact);
        edtname=rowview.findViewById(R.id.edtname);
        edtmessage=rowview.findViewById(R.id.edtsendmessage);

        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the first blank field gets an error, and the later fields aren't checked. A
                // value of spaces alone counts as blank because of trim: a name of "  " has length
                // 2 but trims to empty, so edtname gets "required!!".
                if(edtname.getText().length()>0&&!edtname.getText().toString().trim().isEmpty()) {
                    if(edtcontact.getText().length()>0&&!edtcontact.getText().toString().trim().isEmpty()) {

                        if(edtmessage.getText().length()>0&&!edtmessage.getText().toString().trim().isEmpty()) {

                            // A new task is built on each valid click, because an AsyncTask
                            // instance can be executed only once.
                            new SendInformation().execute();

                        } else
                            edtmessage.setError("required!!");
                    } else
                        edtcontact.setError("required!!");

                } else
                    edtname.setError("required!!");
            }
        });

        return rowview;
    }


    /**
     * The three AsyncTask steps share jsnparams and jsnResult, so each step must follow the one
     * before it. jsnResult stays null unless doInBackground parses a reply.
     */
    private class SendInformation extends AsyncTask<Void, Integer, Void> {
        JSONObject jsnResult, jsnparams;
        String strResult = "";

        ProgressDialog pd;
        String ServiceName="SendInfo";
        @Override
        protected void onPreExecute() {

            try {
                pd = new ProgressDialog(getActivity());

                // The parameters are read from the views here, on the main thread, because
                // doInBackground must not touch views.
                jsnparams = new JSONObject();

                jsnparams.put("strName", edtname.getText().toString());
                jsnparams.put("strContact", edtcontact.getText().toString());
                jsnparams.put("strMessage", edtmessage.getText().toString());

                pd.setTitle("Please wait");
                pd.setMessage("Sending information... ");
                // The dialog can't be cancelled, so it stays up until onPostExecute dismisses it.
                pd.setCancelable(false);
                pd.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                // The reply must hold an object under "SendInformationResult". If the call or the
                // parsing throws, jsnResult stays null, and onPostExecute then shows the failure
                // toast.
                strResult = objfunctions.CallWebService(getActivity(),ServiceName,jsnparams,2);
                jsnResult = new JSONObject(strResult).getJSONObject("SendInformationResult");

            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {

                // The confirmation dialog appears only when "status" equals "ok", ignoring case.
                // Any other status, or no result, tells the user that sending failed.
                if (jsnResult != null && jsnResult.optString("status").equalsIgnoreCase("ok")) {


                    new AlertDialog.Builder(getActivity()).setTitle("Sindhi News").setMessage("Your information is sent to review. The information will be on this app once approved.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                } else
                    Toast.makeText(getActivity(), "Sending failed, please try again.", Toast.LENGTH_LONG).show();
            }
            catch(Exception ex)
            {

            }


            // This check is outside the try, so the progress dialog is closed even when showing
            // the result throws.
            if (pd.isShowing())
                pd.dismiss();
        }
    }
}
