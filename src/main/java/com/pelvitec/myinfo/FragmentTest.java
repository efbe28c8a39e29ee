/*
 * Hosts test buttons: inflates fragment_myinfo, binds eleven buttons and routes all of them to
 * onClick. onClick handles only login_bt, which shows the welcome login screen with a listener
 * that accepts every sign-up and sign-in, and list_bt, which opens TestActivity; other ids do
 * nothing. executeData reads the same state/result reply shape and, on "true", hands the raw
 * response to a UIDATAListener to turn into LoginBean objects. getParams builds the field map of a
 * login request.
 */
package com.pelvitec.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.Test.TestActivity;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.login.LoginBean;
import com.pelvitec.login.LoginWelcomeActivity;
import com.pelvitec.login.OnLoginListener;
import com.pelvitec.login.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTest extends Fragment implements View.OnClickListener {
    private Button login_bt,list_bt,rong_bt,creatcg_bt,startcg_bt,add_bt,reduce_bt,showmem_bt,remove_bt,conversationlist_bt,addfriends_bt;
    private Map<String, String> sendParams;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is added to container by the fragment
        // framework, not here.
        View view=inflater.inflate(R.layout.fragment_myinfo,container,false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        login_bt= (Button) view.findViewById(R.id.login_bt);
        list_bt = (Button) view.findViewById(R.id.list_bt);
        rong_bt = (Button) view.findViewById(R.id.rong_bt);
        creatcg_bt = (Button) view.findViewById(R.id.creatcg_bt);
        startcg_bt = (Button) view.findViewById(R.id.startcg_bt);
        add_bt = (Button) view.findViewById(R.id.add_bt);
        reduce_bt = (Button) view.findViewById(R.id.reduce_bt);
        showmem_bt = (Button) view.findViewById(R.id.showmem_bt);
        remove_bt = (Button) view.findViewById(R.id.remove_bt);
        conversationlist_bt = (Button) view.findViewById(R.id.conversationlist_bt);
        addfriends_bt= (Button) view.findViewById(R.id.addfriends_bt);

        login_bt.setOnClickListener(this);
        list_bt.setOnClickListener(this);
        rong_bt.setOnClickListener(this);
        creatcg_bt.setOnClickListener(this);
        startcg_bt.setOnClickListener(this);
        add_bt.setOnClickListener(this);
        reduce_bt.setOnClickListener(this);
        showmem_bt.setOnClickListener(this);
        remove_bt.setOnClickListener(this);
        conversationlist_bt.setOnClickListener(this);
        addfriends_bt.setOnClickListener(this);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private String groupId = "a0677a54-bd9f-4ac0-a881-a6b1ebcefb53";
    private boolean isOpen;
    private int Radius = 30;
    private ImageView image_rlur;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt:
                // Created with new and shown with show(getActivity()), not started through an
                // Intent.
                LoginWelcomeActivity loginActivity = new LoginWelcomeActivity();
                loginActivity.setOnLoginListener(new OnLoginListener() {

                    @Override
                    public boolean onSignUp(UserInfo info) {
                        // Returning true accepts the sign-up result without checking it.
                        return true;
                    }

                    @Override
                    public boolean onSignin(String platform, HashMap<String, Object> res) {
                        // Accepts any sign-in from any platform without reading res.
                        return true;
                    }
                });
                loginActivity.show(getActivity());
                break;
            case R.id.list_bt:
              Intent intent=new Intent(getActivity(), TestActivity.class);
              startActivity(intent);
                break;
        }
    }
    /**
     * Only a "true" state leads to conversion; any other state only prints the state.
     * mdatas.get(0) needs the listener to return at least one item.
     */
    private void executeData(UIDATAListener uidataListener,String response) {
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String state = object.getString("state");
            String result = object.getString("result");
            System.out.println(state);
            if ("true".equals(state)){
                // An anonymous TypeToken subclass keeps the generic type List<LoginBean> at
                // runtime, which Gson needs to build typed list elements.
                TypeToken<List<LoginBean>> typeToken = new TypeToken<List<LoginBean>>(){};
                List<LoginBean> mdatas = uidataListener.handlerData(response, typeToken);
                Log.e("", ""+String.valueOf(mdatas.get(0)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys for a login request: mobile number and password, with empty androidRid, IOSRid and
     * Token.
     */
    private Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("userMobile","13000000000");
        params.put("userPwd","PASSWORD_PLACEHOLDER");
        params.put("androidRid","");
        params.put("IOSRid","");
        params.put("Token","");
        return  params;
    }
}
