package com.synelio.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.screen.RegistrationActivity;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Helpers shared by the screens: device info, server flags kept in SharedData, balance text,
 * WhatsApp share, spinners and list sizing.
 */
public class CommonMethod {
    private static CommonMethod instance;
    private Context context;

    public CommonMethod(Context context) {
        this.context = context;
    }

    /**
     * The shared instance. Methods that need a context take it as a parameter, or use the one given
     * last to getInstance(Context).
     */
    public static CommonMethod getInstance() {
        if (instance == null) {
            instance = new CommonMethod(null);
        }
        return instance;
    }

    public static CommonMethod getInstance(Context context) {
        getInstance().context = context.getApplicationContext();
        return instance;
    }

    /**
     * Device fields posted with storeDeviceData. DeviceId is ANDROID_ID, or else an id made once
     * and kept in SharedData under "installId".
     */
    public HashMap<String, String> getDeviceInfo() {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.equals("")) {
            SharedData sharedData = new SharedData(context);
            deviceId = sharedData.getString("installId");
            if (deviceId.equals("")) {
                deviceId = UUID.randomUUID().toString();
                sharedData.SaveString("installId", deviceId);
            }
        }
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("DeviceId", deviceId);
        info.put("deviceModel", Build.MODEL);
        info.put("deviceBrand", Build.MANUFACTURER);
        info.put("osVersion", Build.VERSION.RELEASE);
        return info;
    }

    /**
     * API 23 and later: the same fields, none of which need a runtime permission.
     */
    public HashMap<String, String> getDeviceInfoM() {
        return getDeviceInfo();
    }

    /**
     * Screen flags of a reply, each stored only when the reply has it: "chat" (boolean),
     * "contest" and "rewardSummary" ("true"/"false"), and "mvno" (a non-empty value asks for
     * phone verification).
     */
    public void setScreen(Context ctx, JSONObject reply) {
        SharedData sharedData = new SharedData(ctx);
        if (reply.has("chat")) {
            sharedData.SaveBolean("chat", reply.optBoolean("chat"));
        }
        if (reply.has("contest")) {
            sharedData.SaveString("contest", String.valueOf(reply.optBoolean("contest")));
        }
        if (reply.has("rewardSummary")) {
            sharedData.SaveString("rewardSummary", String.valueOf(reply.optBoolean("rewardSummary")));
        }
        if (reply.has("mvno")) {
            sharedData.SaveString("mvno", reply.optString("mvno"));
        }
    }

    /**
     * Text values of a reply, each stored under its own key when the reply has it.
     */
    public void setVariable(Context ctx, JSONObject reply) {
        SharedData sharedData = new SharedData(ctx);
        for (String key : new String[]{"getCurrency", "company", "mobileCountryCode", "ReceiverKey"}) {
            if (reply.has(key)) {
                sharedData.SaveString(key, reply.optString(key));
            }
        }
    }

    public boolean isLollipopormax() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Shows cashback plus rewards with the currency, e.g. "Rs 150". An empty or non-numeric amount
     * counts as 0.
     */
    public void getAmount(Context ctx, String cashback, String rewards, TextView target) {
        target.setText(getSymbolicAmount(ctx, String.valueOf(toInt(cashback) + toInt(rewards))));
    }

    public String getSymbolicAmount(Context ctx, String amount) {
        return (new SharedData(ctx).getString("getCurrency") + " " + amount).trim();
    }

    public String getCurrencySymbol(int amount) {
        return getSymbolicAmount(context, String.valueOf(amount));
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The characters that search text may hold: letters, digits, space and . & ' - */
    public static final String SEARCH_CHARACTERS = "\\p{L}\\p{N} .&'\\-";

    /**
     * Search text check: letters, digits, spaces and . & ' - only.
     */
    public Boolean isString(String text) {
        return text.matches("[" + SEARCH_CHARACTERS + "]*");
    }

    /**
     * Shares the referral text to WhatsApp. Without a customer id it opens registration; offline it
     * shows the network error. The text is fetched once (getSharUrl) and kept in Constant.shareUrl.
     */
    public void whatsAppShare(final Activity activity) {
        String customerId = new SharedData(activity).getString("id");
        if (customerId.equals("")) {
            activity.startActivity(new Intent(activity, RegistrationActivity.class));
        } else if (!NetworkStatus.getInstance().isConnected(activity)) {
            new CommonMethod(activity).showNetworkError();
        } else if (!Constant.shareUrl.equals("")) {
            shareToWhatsApp(activity);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("customerId", customerId);
            APIManagerNew.newInstance(new IFReceiver() {
                @Override
                public void onRecieve(String response) {
                    try {
                        JSONObject reader = new JSONObject(response.trim());
                        if (reader.getString("message").equalsIgnoreCase("success")) {
                            Constant.shareUrl = reader.getString("shareMesg") + " " + reader.getString("url");
                            shareToWhatsApp(activity);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRecieve(String response, int requestId) {
                }

                @Override
                public void onError(String message) {
                }
            }).requestPost(Constant.instance().getSharUrl(), params);
        }
    }

    private void shareToWhatsApp(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Constant.shareUrl);
        shareIntent.setPackage("com.whatsapp");
        activity.startActivity(Intent.createChooser(shareIntent, "SyneLio"));
    }

    /**
     * Opens this app's store page, in the market app or else in the browser.
     */
    public void launchMarket() {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Safe from any thread: the message is posted to the main thread.
     */
    public void showNetworkError() {
        final Context ctx = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, "Connectivity problem, Please check your internet connectivity.", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void addItemOnSpinner(Spinner spinner) {
        fillSpinner(spinner, new String[]{"--Select Operator--", "Airtel", "BSNL", "Idea", "Jio", "Vodafone"});
    }

    public void addRechargeTypeOnSpinner(Spinner spinner) {
        fillSpinner(spinner, new String[]{"--Select Request Type--", "Cashback", "Reward"});
    }

    private void fillSpinner(Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Sizes a ListView inside a ScrollView to the height of all its rows. With last set, one more
     * divider height is left below the final row.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, boolean last) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        int dividers = Math.max(0, adapter.getCount() - 1) + (last ? 1 : 0);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * dividers;
        listView.setLayoutParams(params);
    }
}
