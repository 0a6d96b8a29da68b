/*
 * Handles broadcasts from the push SDK behind PushManager. It first stores the client id from the
 * extras if none is cached yet, then branches on the action code. A pass-through message is
 * acknowledged, parsed from JSON and, for a logged-in user, opens either a resume or a position
 * screen and posts a NewMessageBean on EventBus. Any exception along this path is caught and
 * logged.
 */
package com.getui.getui;

import ab.util.AbLogUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.bean.NewMessageBean;
import com.dallatia.company.bean.getui.GetTuiBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.util.CacheHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PushReceiver extends BroadcastReceiver {

	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				String clientid = bundle.getString("clientid");
				if (!TextUtils.isEmpty(clientid)) {
					// Only the first client id is kept; later ones are ignored while an alias is
					// cached under clientid.
					if (CacheHelper.getAlias(context, "clientid") == null) {
						CacheHelper.setAlias(context, "clientid", bundle.getString("clientid"));
					}
				}
			}

			switch (bundle.getInt("action")) {
			case 10001:
				// 收到透传消息
				byte[] payload = bundle.getByteArray("payload");
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
				// The feedback is sent before checking for a user or payload, so each received
				// message is acknowledged.
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				AbLogUtil.i("oye", "result = " + result);
				// Without a cached user the message is acknowledged but otherwise dropped.
				if (CacheHelper.getUserDao(context) != null) {
					if (payload != null) {
						// The bytes are decoded with the platform default charset.
						String content = new String(payload);
						AbLogUtil.i("oye", "content = " + content.trim());

						GetTuiBean bean = new Gson().fromJson(content, GetTuiBean.class);
						NewMessageBean messageBean = new NewMessageBean();
						messageBean.code = "4000";
						messageBean.index = 1;
						messageBean.id = bean.getPayload().getGid();
						messageBean.processId = bean.getPayload().getProcessId();
						messageBean.list = bean.getPayload().getTag().getName();
						// Only ResumePage and PositionPage open a screen and post the event; any
						// other pageType does neither.
						if (bean.getPayload().getPageType().equals("ResumePage")) {
							// 简历
							Intent intent1 = new Intent(context, JobWanted_Act.class);
							intent1.putExtra("id", bean.getPayload().getGid());
							intent1.putExtra("index", 1);
							intent1.putExtra("processId", bean.getPayload().getProcessId());
							intent1.putStringArrayListExtra("list",
									(ArrayList<String>) bean.getPayload().getTag().getName());
							// A broadcast receiver's context is not an Activity, so NEW_TASK is
							// required to start one from here.
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent1);
							EventBus.getDefault().post(messageBean);
						} else if (bean.getPayload().getPageType().equals("PositionPage")) {
							// 职位
							Intent intent1 = new Intent(context, Recruit_Activity.class);
							// Here the payload's processId goes into id and gid into processId,
							// the reverse of the resume case.
							intent1.putExtra("id", bean.getPayload().getProcessId());
							intent1.putExtra("processId", bean.getPayload().getGid());
							intent1.putStringArrayListExtra("list",
									(ArrayList<String>) bean.getPayload().getTag().getName());
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent1.putExtra("flag", true);
							context.startActivity(intent1);
							EventBus.getDefault().post(messageBean);
						}
					}
				}
				break;
			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				AbLogUtil.i("oye", "cid = " + cid);

				break;
			default:
				break;
			}
		}catch (Exception e){
			Log.e("oye", "push message handling failed", e);
		}
	}

}
