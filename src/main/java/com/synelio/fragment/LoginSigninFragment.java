/*
 * Email and password sign-in screen hosted by RegistrationActivity. The login button checks, in
 * order, that the email is present, that it is well formed and that the password is present, and
 * shows the first problem in the error text view. Only when all checks pass and the device is
 * online does it start a POST carrying email, password, role, device id and installation id. The
 * Google+ and Facebook rows call methods on the host, so the host must be a RegistrationActivity.
 * callApi opens the progress dialog that dismissProgress closes, and error reuses the validation
 * message view.
 */
package com.synelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.screen.BaseFragment;
import com.synelio.screen.RegistrationActivity;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.NetworkStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSigninFragment extends BaseFragment
{
    /**
     * Argument key for a vertical scroll offset to restore once the scroll view has been laid out.
     */
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    private TextView LoginTitle;
    private EditText email_id;
    private EditText password;
    private Button loginButton;
    private TextView signUp;
    private TextView i_or;
    TextView i_errorlog;
    private LayoutInflater inflater;
    CustomProgressDialog pDialog;
    private TextView i_title;
    private LinearLayout fblogin;
    private LinearLayout gplogin;

    private RelativeLayout r_Layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_login_signin_fragment, container, false);

        final ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll);
        Activity parentActivity = getActivity();
        // Scroll restoring and scroll callbacks are set up only when the host activity implements
        // ObservableScrollViewCallbacks.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_SCROLL_Y)) {
                final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
                // The scroll is deferred to a global layout pass, so the content has been measured
                // before scrollTo runs.
                ScrollUtils.addOnGlobalLayoutListener(scrollView, new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollY);
                    }
                });
            }
            // The view with id root is looked up on the activity, not on this fragment's layout.
            scrollView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.root));
            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

        // init must run before the listeners below, because it assigns loginButton, the input
        // fields and the error view that they use.
        init(view);

        //GooglePlus
        view.findViewById(R.id.ll_login2).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Google+ login sends the name of the FOREGROUND constant as the role, while email
                // login sends "user_registered".
                String role = RegistrationActivity.Type.FOREGROUND.name();
                ((RegistrationActivity) getActivity()).loginGPlus(role);

            }
        });

        //Facebook
        view.findViewById(R.id.ll_login).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                ((RegistrationActivity) getActivity()).fbLogin();

            }
        });

        //Login Button

        loginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String customerEmail = email_id.getText().toString();
                // Whitespace-only input is not empty here, so it moves on to the format check,
                // which rejects it.
                if (customerEmail.equalsIgnoreCase(""))
                {
                    i_errorlog.setText("Please enter your Email address");
                    i_errorlog.setVisibility(View.VISIBLE);
                } else
                {
                    if (!checkemail(customerEmail))
                    {
                        i_errorlog.setText("Please enter a Valid Email address");
                        i_errorlog.setVisibility(View.VISIBLE);
                    } else
                    {

                        String customerPass = password.getText().toString();
                        // The password is not trimmed, so a single space counts as entered.
                        if (customerPass.equalsIgnoreCase(""))
                        {
                            i_errorlog.setText("Please enter your password");
                            i_errorlog.setVisibility(View.VISIBLE);
                        } else
                        {
                            String LOGIN_URL = new Constant().getLogin();
                            String role = "user_registered";
                            String[] myTaskParams = {LOGIN_URL, customerEmail, customerPass, role};
                            // When offline, no dialog is opened and only the shared network error
                            // is shown.
                            if (NetworkStatus.getInstance().isConnected(getActivity()))
                            {
                                // Any exception from callApi is only printed, so the user sees no
                                // message for it.
                                try
                                {
                                    callApi(myTaskParams);
                                } catch (IllegalStateException e)
                                {
                                    e.printStackTrace();
                                } catch (NullPointerException e)
                                {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else
                            {
                                new CommonMethod(getActivity()).showNetworkError();
                            }
                        }
                    }
                }

            }
        });

        return view;
    }


    /**
     * Looks up views in the inflated layout by id; the fields stay null until this runs.
     */
    void init(View v)
    {
        email_id = (EditText) v.findViewById(R.id.email_id);
        password = (EditText) v.findViewById(R.id.password);

        loginButton = (Button) v.findViewById(R.id.login_button);

        signUp = (TextView) v.findViewById(R.id.sign_up);
        LoginTitle = (TextView) v.findViewById(R.id.LoginTitle);
        i_or = (TextView) v.findViewById(R.id.or);
        i_title = (TextView) v.findViewById(R.id.title);
        i_errorlog = (TextView) v.findViewById(R.id.errorlog);

        fblogin = (LinearLayout) v.findViewById(R.id.ll_login);
        gplogin = (LinearLayout) v.findViewById(R.id.ll_login2);

    }


    /**
     * Expects params in the order url, email, password, role. The dialog is shown first and kept
     * in pDialog so that dismissProgress can close it later. The device id is the "DeviceId" entry
     * of CommonMethod's device info map.
     */
    private void callApi(String[] params) throws Exception
    {

        pDialog = new CustomProgressDialog(getActivity());
        pDialog.show();
        String url = params[0];
        String getDeviceId = new CommonMethod(getActivity()).getDeviceInfo().get("DeviceId");
        String pInstId = Constant.parseInstallationId;

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("email", params[1]);
        paramMap.put("password", params[2]);
        paramMap.put("role", params[3]);
        paramMap.put("getDeviceId", getDeviceId);
        paramMap.put("parseInstallId", pInstId);
        APIManagerNew.getInstance().requestPost(getActivity(), url, paramMap, RegistrationActivity.login);
    }// end callapi

    public Boolean checkemail(String email)
    {
        String EMAIL_PATTERN = ".+@.+\\.[a-zA-Z]+";
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);

        return matcher.matches();
    }

    /**
     * Replaces any validation message already shown in the same view.
     */
    public void error(String errorMsg)
    {
        i_errorlog.setText(errorMsg);
        i_errorlog.setVisibility(View.VISIBLE);
    }

    /**
     * The null check covers the case where no request has been started, so no dialog exists yet.
     */
    public void dismissProgress()
    {
        if (pDialog != null)
        {
            pDialog.dismiss();
        }
    }



}
