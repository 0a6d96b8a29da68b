/*
 * Offers a choice among one, five and ten amounts plus a checkbox that reveals the payment
 * section, all handled by view visibility with no other state. Each amount has a wei view and a
 * xuan view. Tapping a wei view swaps that pair to xuan and sets the other two pairs back to wei,
 * so after any tap one xuan view is visible. The checkbox shows linner_zhifu while checked and
 * hides it otherwise.
 */
package com.dallatia.company.activity.mycenter.identity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;

public class ConvertSonActivity extends Activity implements View.OnClickListener {

  /**
   * Only the wei views get click listeners, so the selection changes only through them.
   */
  private TextView     txt_one_wei;
  private TextView     txt_one_xuan;
  private TextView     txt_five_wei;
  private TextView     txt_five_xuan;
  private TextView     txt_ten_wei;
  private TextView     txt_ten_xuan;
  private LinearLayout linner_zhifu;
  private CheckBox     checkBox1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_convert_son);
    initView();
  }

  private void initView() {

    txt_one_wei = (TextView) findViewById(R.id.txt_one_wei);
    txt_one_wei.setOnClickListener(this);

    txt_one_xuan = (TextView) findViewById(R.id.txt_one_xuan);

    txt_five_wei = (TextView) findViewById(R.id.txt_five_wei);
    txt_five_wei.setOnClickListener(this);

    txt_five_xuan = (TextView) findViewById(R.id.txt_five_xuan);

    txt_ten_wei = (TextView) findViewById(R.id.txt_ten_wei);
    txt_ten_wei.setOnClickListener(this);

    txt_ten_xuan = (TextView) findViewById(R.id.txt_ten_xuan);

    linner_zhifu = (LinearLayout) findViewById(R.id.linner_zhifu);

    checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
    checkBox1.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {

      // E.g. after tapping five, txt_five_xuan is the only visible xuan view, and the one and ten
      // wei views are visible again.
      case R.id.txt_one_wei:
        txt_one_wei.setVisibility(View.GONE);
        txt_five_wei.setVisibility(View.VISIBLE);
        txt_ten_wei.setVisibility(View.VISIBLE);
        txt_one_xuan.setVisibility(View.VISIBLE);

        txt_five_xuan.setVisibility(View.GONE);
        txt_ten_xuan.setVisibility(View.GONE);

        break;
      case R.id.txt_five_wei:
        txt_five_wei.setVisibility(View.GONE);
        txt_one_wei.setVisibility(View.VISIBLE);
        txt_ten_wei.setVisibility(View.VISIBLE);
        txt_five_xuan.setVisibility(View.VISIBLE);

        txt_one_xuan.setVisibility(View.GONE);
        txt_ten_xuan.setVisibility(View.GONE);

        break;
      case R.id.txt_ten_wei:
        txt_ten_wei.setVisibility(View.GONE);
        txt_one_wei.setVisibility(View.VISIBLE);
        txt_five_wei.setVisibility(View.VISIBLE);
        txt_ten_xuan.setVisibility(View.VISIBLE);

        txt_one_xuan.setVisibility(View.GONE);

        txt_five_xuan.setVisibility(View.GONE);

        break;
      case R.id.checkBox1:
        // isChecked is read after the click has toggled the box, so the payment layout follows the
        // new state.
        boolean type = checkBox1.isChecked();
        if (type==true) {
          linner_zhifu.setVisibility(View.VISIBLE);
        } else {
          linner_zhifu.setVisibility(View.GONE);
        }
        break;
      default:
        break;

    }

  }
}
