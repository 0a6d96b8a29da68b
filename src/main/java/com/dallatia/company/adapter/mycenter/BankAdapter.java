/*
 * Lists the user's bank cards and lets each one be deleted after a six-digit pay password is
 * entered. A delete tap opens a single shared AlertDialog filled with that card's details.
 * Confirming posts the user id, the card id and the password through the application's xUtils
 * HttpUtils. When the reply's code is "4000", clearItem is called for that card and the string
 * "bankSucess" is posted on EventBus. The password is kept in a field between the input-finished
 * callback and the confirm tap.
 */
package com.dallatia.company.adapter.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.MyBankBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.passwordview.GridPasswordView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BankAdapter extends CommonAdapter<MyBankBean>
{
	/**
	 * Set when the password view reports that input is finished; read when the confirm button
	 * posts the request.
	 */
	private String password=null;
	private AlertDialog aDialog;
	public BankAdapter(Context context, List<MyBankBean> mDatas, int layoutId)
	{
		super(context, mDatas, layoutId);
		// Builds the dialog once and dismisses it at once, so it stays hidden until showDialog
		// shows it; every card reuses this same dialog.
		aDialog= AbDialogUtil.getAlertDialog(mContext, R.layout.activity_dialog);
		aDialog.dismiss();
	}

	@Override
	public void convert(ViewHolder helper, MyBankBean item,final int position)
	{	ImageView bank_icon= (ImageView) helper.getView(R.id.bank_icon);
		TextView bank_name= (TextView) helper.getView(R.id.bank_name);
		TextView bank_type= (TextView) helper.getView(R.id.bank_type);
		TextView bank_card= (TextView) helper.getView(R.id.bank_card);
		TextView delete= (TextView) helper.getView(R.id.bank_gongshang_delete);

		// Loads the icon only when a picture URL is present.
		if(item.getBank_pic()!=null){
			 ImageLoader.getInstance().displayImage(item.getBank_pic(),bank_icon);
		}

		bank_name.setText(item.getBank());
		bank_type.setText(item.getCardType());
		bank_card.setText(item.getCard());
		delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The position captured at bind time chooses which card the dialog shows and
				// deletes.
				showDialog(position);
			}
		});
	}
	private void showDialog(final int index)
	{
		// Clearing these flags lets the dialog window take focus and soft-keyboard input, and the
		// input mode asks for the keyboard to appear with the dialog, so the password can be typed
		// right away.
		aDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		aDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		final Window window=aDialog.getWindow();
		final GridPasswordView mGridPasswordView=(GridPasswordView)window. findViewById(R.id.bank_pswView);
		ImageView logo= (ImageView) window.findViewById(R.id.logo);
		Button recharge= (Button)window. findViewById(R.id.delete);
		Button cancel= (Button) window.findViewById(R.id.cancel);
		// The dialog's views are refilled from the card at index on every call, because all rows
		// share the same dialog.
		ImageLoader.getInstance().displayImage(mDatas.get(index).getBank_pic(),logo);
		TextView name= (TextView) window.findViewById(R.id.name);
		TextView card= (TextView) window.findViewById(R.id.card);
		name.setText(mDatas.get(index).getBank());
		card.setText(mDatas.get(index).getCard());
		aDialog.show();
		// The listeners are replaced on each showDialog call, so the confirm button always acts on
		// the index of the card opened last.
		mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener()
		{
			@Override
			public void onTextChanged(String psw)
			{

			}
			@Override
			public void onInputFinish(String psw)
			{
				password=mGridPasswordView.getPassWord();
			}

		});
		recharge.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Checks the length of the view's current text, then sends the value that
				// onInputFinish stored.
				if(mGridPasswordView.getPassWord().length()==6){
					postData(password,index);
				}else
				{
					AbToastUtil.showToast(mContext,"请输入6未支付密码");
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				aDialog.dismiss();
			}
		});
	}
	private void postData(final String password,final int index)
	{
		// mDialog is shown while the request runs and is dismissed in either callback.
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(mContext, "usersId"));
		params.addBodyParameter("bankId", mDatas.get(index).getId());
		params.addBodyParameter("passwordForPay", password);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/deletBankCard.action", params,
				new RequestCallBack<String>()
				{
					@Override
					public void onFailure(HttpException arg0, String arg1)
					{
						// The callbacks do their work only while getActivity returns non-null.
						if (getActivity() != null)
						{
							mDialog.dismiss();
							MyUtlis.isWhatError(mContext);
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> info)
					{
						// Parses the response body into RegistBean with Gson and shows its msg as
						// a toast whatever the code is.
						if (getActivity() != null&&info.result!=null)
						{
							mDialog.dismiss();
							aDialog.dismiss();
							RegistBean bean = new Gson().fromJson(info.result,
									RegistBean.class);
							if (bean!=null)
							{
								AbToastUtil.showToast(mContext, bean.msg);
								// Only code "4000" calls clearItem(index) and posts the EventBus
								// event; any other code leaves the list as it is.
								if(bean.code.equals("4000")){
									clearItem(index);
									EventBus.getDefault().post("bankSucess");
								}
							}
						}

						}
				});
	}
}
