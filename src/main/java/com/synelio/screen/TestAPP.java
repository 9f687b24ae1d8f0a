/*
 * Test screen that sends a typed URL to the receiver endpoint. It percent-encodes the text and
 * appends it to the endpoint's base, shows the full request URL, and keeps a progress dialog up
 * until the call returns, with a toast on success.
 */
package com.synelio.screen;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.android.R;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.utils.CommonMethod;

public class TestAPP extends BaseActivity implements AsyncTaskCompleteListener{
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        pd = new ProgressDialog(this);
        final EditText editText = (EditText)findViewById(R.id.url);
        Button btn = (Button)findViewById(R.id.clicktosend);
        final TextView tv = (TextView)findViewById(R.id.req);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = editText.getText().toString();
                // Uri.encode escapes reserved characters, so e.g. "a b/c?d" is appended as
                // "a%20b%2Fc%3Fd", one escaped piece.
                String getReceiverUrl = new Constant().getReceiver()+Uri.encode(url);
                // Sent with no request id, so the reply comes through onComplete(String) or
                // onError(Exception).
                APIManagerNew.getInstance().requestGet(TestAPP.this,getReceiverUrl);
                // Dismissed in onComplete(String), or in onError(Exception) when the request fails.
                pd.show();
                tv.setText(getReceiverUrl);
            }
        });
    }

    @Override
    public void onComplete(String response) {
        pd.dismiss();
        Toast.makeText(this,"send data successfully",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(String response, int requestId) {

    }

    @Override
    public void onError(Exception e) {
        pd.dismiss();
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void onError(String msg, int requestId) {

    }
}
