/*
 * Lists flight records from the Record table, lets the user filter them with a LIKE keyword on one
 * chosen column, and shows two totals of the flight_time column. Query rows are copied into the
 * static information list, then into the static list that the ButtonAdapter displays. searchSQL
 * clears and refills both lists in place and then notifies the adapter. The reset button stores
 * the index of the last loaded row as a mark in shared preferences. The second total leaves out
 * rows 0 through that mark, unless the mark is 0. An "updateAdp" broadcast reloads the list and
 * both totals, and with cmd 1 it also shows a dialog one second later.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.locale.BaseActivity;
import tw.com.pelvotix.apsmground.struct.ButtonAdapter;
import tw.com.pelvotix.apsmground.struct.MyDBHelper;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.ui.CommonDialogFragment;

public class FlightRecordActivity extends BaseActivity {

	private ParamDatas para = Ground.getParameter();

	private MyDBHelper helper;
	private ListView listView;
	private EditText edit_keyword;
	private Button btn_time_reset;
	private Button btn_back;
	private Button btn_search;
	private LinearLayout view_setting;
	private TextView tv_time, tv_sum_time;
	/**
	 * The five search-column choices and their checkmark images, indexed the same way as select.
	 */
	private RelativeLayout[] btnItem = new RelativeLayout[5];
	private ImageView[] imgItem = new ImageView[5];
	/**
	 * These lists are static, so every instance of this activity shares them. The adapter keeps a
	 * reference to list, so list is cleared and refilled but never replaced once the adapter
	 * exists.
	 */
	private static ArrayList<HashMap<String, Object>> list = null;
	private static ArrayList<HashMap<String, Object>> information = new ArrayList<HashMap<String, Object>>();
	/**
	 * Passed to the query as its ORDER BY clause. When it is null, no ORDER BY is sent and the
	 * database returns rows in its own order.
	 */
	private String order = "date DESC,record_name DESC";
	private String selection = "record_nam LIKE ?";
	private String selectionArgs[] = new String[1];
	/**
	 * Index 0 to 4 of the chosen search column. Index 0 means no filter, and 0 is also the
	 * starting choice.
	 */
	private int select = 0;
	/**
	 * The mark: a row index kept in the "tw.com.pelvotix" preferences under "tempTime".
	 */
	private int tempTime = 0;
	private int tempArea = 0;
	private ButtonAdapter adapter;
	/**
	 * time is the sum of flight_time over the rows. time2 is that sum minus rows 0 through the
	 * mark.
	 */
	private long time = 0, time2 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_record);

		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		helper = MyDBHelper.getInstance(FlightRecordActivity.this);
		listView = findViewById(R.id.listview);
		edit_keyword = findViewById(R.id.edit_keyword);
		btn_time_reset = findViewById(R.id.btn_time_reset);
		btn_back = findViewById(R.id.btn_back);
		btn_search = findViewById(R.id.btn_search);
		view_setting = findViewById(R.id.view_setting);
		tv_time = findViewById(R.id.tv_time);
		tv_sum_time = findViewById(R.id.tv_sum_time);

		// Unregistered in onDestroy. Both calls must stay paired. Only this app (and apps signed as
		// it is) may send it.
		registerReceiver(mBroadcast, new IntentFilter("updateAdp"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);

		// The static lists may still hold rows from an earlier instance, so they are emptied
		// before this instance loads.
		if (information != null) {
			information.clear();
		} else {
			information = new ArrayList<HashMap<String, Object>>();
		}

		if (list != null) {
			list.clear();
		} else {
			list = new ArrayList<HashMap<String, Object>>();
		}

		btn_time_reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the index of the last loaded row as the mark, and takes it as tempTime.
				// With exactly one row this stores 0, which later reads the same as having no
				// mark.
				SharedPreferences preferences = getSharedPreferences(
						"tw.com.pelvotix", MODE_PRIVATE);
				tempTime = list.size() - 1;
				preferences.edit().putInt("tempTime", tempTime).commit();
				tv_time.setText("00:00");
			}
		});

		/**
		 * 關閉搜尋設定面板
		 */
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				view_setting.setVisibility(View.GONE);
			}
		});

		btn_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				view_setting.setVisibility(View.VISIBLE);
			}
		});

		btnItem[0] = findViewById(R.id.btn_item1);
		btnItem[1] = findViewById(R.id.btn_item2);
		btnItem[2] = findViewById(R.id.btn_item3);
		btnItem[3] = findViewById(R.id.btn_item4);
		btnItem[4] = findViewById(R.id.btn_item5);

		imgItem[0] = findViewById(R.id.img_item1);
		imgItem[1] = findViewById(R.id.img_item2);
		imgItem[2] = findViewById(R.id.img_item3);
		imgItem[3] = findViewById(R.id.img_item4);
		imgItem[4] = findViewById(R.id.img_item5);

		// Item 0 always drops the filter and orders by _id descending, whatever the keyword is.
		btnItem[0].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select = 0;
				for (int i = 0; i < imgItem.length; i++) {
					if (i == select) {
						imgItem[i].setImageResource(R.drawable.pic_g_ok);
					} else {
						imgItem[i].setImageDrawable(null);
					}
				}
				selection = null;
				selectionArgs = null;
				order = "_id DESC";
				searchSQL();
			}
		});

		// Items 1 to 4 all work the same way, each on its own column. An empty keyword falls back
		// to the unfiltered _id DESC query. Otherwise, keyword "abc" becomes "%abc%", which
		// matches any value containing it, and the query is sent with no ORDER BY.
		btnItem[1].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select = 1;
				for (int i = 0; i < imgItem.length; i++) {
					if (i == select) {
						imgItem[i].setImageResource(R.drawable.pic_g_ok);
					} else {
						imgItem[i].setImageDrawable(null);
					}
				}
				if (edit_keyword.getText().toString().length() == 0) {
					selection = null;
					selectionArgs = null;
					order = "_id DESC";
					searchSQL();
				} else {
					order = null;
					selection = "date LIKE ?";
					selectionArgs = new String[1];
					selectionArgs[0] = "%" + edit_keyword.getText().toString()
							+ "%";
					searchSQL();
				}
			}
		});

		btnItem[2].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select = 2;
				for (int i = 0; i < imgItem.length; i++) {
					if (i == select) {
						imgItem[i].setImageResource(R.drawable.pic_g_ok);
					} else {
						imgItem[i].setImageDrawable(null);
					}
				}
				if (edit_keyword.getText().toString().length() == 0) {
					selection = null;
					selectionArgs = null;
					order = "_id DESC";
					searchSQL();
				} else {
					order = null;
					selection = "record_name LIKE ?";
					selectionArgs = new String[1];
					selectionArgs[0] = "%" + edit_keyword.getText().toString()
							+ "%";
					searchSQL();
				}
			}
		});

		btnItem[3].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select = 3;
				for (int i = 0; i < imgItem.length; i++) {
					if (i == select) {
						imgItem[i].setImageResource(R.drawable.pic_g_ok);
					} else {
						imgItem[i].setImageDrawable(null);
					}
				}
				if (edit_keyword.getText().toString().length() == 0) {
					selection = null;
					selectionArgs = null;
					order = "_id DESC";
					searchSQL();
				} else {
					order = null;
					selection = "flight_time LIKE ?";
					selectionArgs = new String[1];
					selectionArgs[0] = "%" + edit_keyword.getText().toString()
							+ "%";
					searchSQL();
				}
			}
		});

		btnItem[4].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select = 4;
				for (int i = 0; i < imgItem.length; i++) {
					if (i == select) {
						imgItem[i].setImageResource(R.drawable.pic_g_ok);
					} else {
						imgItem[i].setImageDrawable(null);
					}
				}
				if (edit_keyword.getText().toString().length() == 0) {
					selection = null;
					selectionArgs = null;
					order = "_id DESC";
					searchSQL();
				} else {
					order = null;
					selection = "distance LIKE ?";
					selectionArgs = new String[1];
					selectionArgs[0] = "%" + edit_keyword.getText().toString()
							+ "%";
					searchSQL();
				}
			}
		});

		// The first load has no filter and uses the field's initial order.
		Cursor cursor = helper.getReadableDatabase().query(
				"Record",
				new String[] { "_id", "date",
						"record_name", "flight_time",
						"distance" }, null,
				null, null, null, order);

		// Columns are read by their position in the projection: 0 _id, 1 date, 2 record_name, 3
		// flight_time, 4 distance. Distance is formatted to one decimal, so 12.345 becomes "12.3".
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("id", cursor.getString(0));
			item.put("date", cursor.getString(1));
			item.put("record_name", cursor.getString(2));
			item.put("distance",
					String.format("%.1f", cursor.getFloat(4)));
			// flight time is the flight_time column, as searchSQL and RecordText read it
			int flightTime = cursor.getInt(3);
			time += flightTime;
			item.put("flight_time", flightTime);
			information.add(item);
			cursor.moveToNext();
		}
		
		// list is the adapter's data. It is filled from information only after every row has been
		// read.
		list.addAll(information);

		String[] from = { "id", "date", "record_name", "flight_time",
				"distance" };
		// Each key in from is shown in the row-layout view at the same index in to.
		int[] to = { R.id.recoder_more, R.id.record_day, R.id.record_name,
				R.id.record_time, R.id.record_distance };

		adapter = new ButtonAdapter(FlightRecordActivity.this, list,
				R.layout.recoderdialog_item, from, to);
		listView.setAdapter(adapter);

		SharedPreferences preferences = getSharedPreferences("tw.com.pelvotix",
				MODE_PRIVATE);
		// When no mark has been stored, the default of 0 means nothing is subtracted.
		tempTime = preferences.getInt("tempTime", 0);

		time2 = time;
		
		// A mark of 0 skips this pass. Otherwise rows 0 through tempTime inclusive (those there
		// are) are taken off, as RecordText does.
		if (tempTime != 0) {
			// Example: flight_time values 30, 20 and 10 in query order, with mark 1, give time 60
			// and time2 = 60 - 30 - 20 = 10.
			cursor.moveToFirst();
			for (int i = 0; i <= tempTime && i < cursor.getCount(); i++) {
				time2 -= cursor.getInt(3);
				cursor.moveToNext();
			}
		}
		cursor.close();

		// Shows the total as two-digit quotient and remainder of 60. For example, 125 shows as
		// "02:05" and 605 as "10:05". In the else branches, + 0 adds a literal "0" to the string.
		if (time / 60 < 10) {
			if (time % 60 < 10) {
				tv_sum_time.setText("0" + time / 60 + ":" + "0" + time % 60);
			} else {
				tv_sum_time.setText("0" + time / 60 + ":" + time % 60);
			}
		} else {
			if (time % 60 < 10) {
				tv_sum_time.setText(time / 60 + ":" + 0 + time % 60);
			} else {
				tv_sum_time.setText(time / 60 + ":" + time % 60);
			}
		}
		
		if (time2 / 60 < 10) {
			if (time2 % 60 < 10) {
				tv_time.setText("0" + time2 / 60 + ":" + "0" + time2 % 60);
			} else {
				tv_time.setText("0" + time2 / 60 + ":" + time2 % 60);
			}
		} else {
			if (time2 % 60 < 10) {
				tv_time.setText(time2 / 60 + ":" + 0 + time2 % 60);
			} else {
				tv_time.setText(time2 / 60 + ":" + time2 % 60);
			}
		}
		
		edit_keyword
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Runs on the IME Done or Next action, or on an Enter key-down.
						if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
								|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN)
								&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

							SharedPreferences preferences = getSharedPreferences(
									"tw.com.pelvotix", MODE_PRIVATE);

							if (edit_keyword.getText().toString().length() == 0) {
								selection = null;
								selectionArgs = null;
								order = "_id DESC";
								searchSQL();
							} else {
								// Keyword searches send no ORDER BY. Case 0 below undoes the
								// filter setup and restores the plain _id DESC listing.
								order = null;
								selectionArgs = new String[1];
								selectionArgs[0] = "%"
										+ edit_keyword.getText().toString()
										+ "%";
								switch (select) {
								case 0:
									selection = null;
									selectionArgs = null;
									order = "_id DESC";
									break;

								case 1:
									selection = "date LIKE ?";
									break;

								case 2:
									selection = "record_name LIKE ?";
									break;

								case 3:
									selection = "flight_time LIKE ?";
									break;

								case 4:
									selection = "distance LIKE ?";
									break;
								}
								searchSQL();
							}

							// Hiding the keyboard and clearing focus happen after every handled
							// action, whether or not the keyword was empty. Returning true marks
							// the event as consumed.
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							edit_keyword.clearFocus();
							return true;
						}
						// Any other action or key is left for default handling.
						return false;

					}
				});

	}

	/**
	 * Runs on the main thread. Message 1, sent a second after an "updateAdp" broadcast with cmd 1,
	 * shows a dialog with a title and one button.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				CommonDialogFragment dialog = CommonDialogFragment
						.newInstance(
								getString(R.string.title_delete_success),
								null,
								getString(R.string.temp_warning_ok),
								null);
				dialog.show(getSupportFragmentManager(), "CommonDialog");
			}
		};
	};

	/**
	 * Re-runs the query with the current selection, selectionArgs and order, then rebuilds both
	 * lists. Clearing rather than reassigning keeps the adapter's reference valid, and
	 * notifyDataSetChanged makes the ListView redraw from the refilled list. A query with no
	 * matches leaves the list empty.
	 */
	private void searchSQL() {
		list.clear();
		information.clear();
		Cursor cursor = helper.getReadableDatabase().query(
				"Record",
				new String[] { "_id", "date",
						"record_name", "flight_time",
						"distance" }, selection, selectionArgs, null,
				null, order);

		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("id", cursor.getString(0));
			item.put("date", cursor.getString(1));
			item.put("record_name", cursor.getString(2));
			// Flight time comes from the flight_time column, as in onCreate.
			item.put("flight_time", cursor.getInt(3));
			item.put("distance",
					String.format("%.1f", cursor.getFloat(4)));
			information.add(item);
			time += cursor.getInt(3);
			cursor.moveToNext();
		}
		cursor.close();
		list.addAll(information);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Handles "updateAdp": it reloads the list, recomputes the totals, and for cmd 1 queues the
	 * dialog message. A missing cmd reads as 0, so no dialog is shown.
	 */
	private BroadcastReceiver mBroadcast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int cmd = intent.getIntExtra("cmd", 0);
			
			// Only the filter is cleared. order and select keep their current values, so the
			// reload uses whatever ordering was last set, which may be null.
			selection = null;
			selectionArgs = null;
			
			searchSQL();

			RecordText();
			if (cmd == 1) {
				mHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	};

	/**
	 * Recomputes both totals from scratch and writes them to the two text views in the same format
	 * as onCreate.
	 */
	private void RecordText() {
		time = 0;
		// Every row is summed with no filter, but it uses the current order. That order decides
		// which rows fall at indexes 0 through the mark.
		Cursor cursor = helper.getReadableDatabase().query(
				"Record",
				new String[] { "_id", "date",
						"record_name", "flight_time",
						"distance" }, null, null, null, null, order);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			time += cursor.getInt(3);
			cursor.moveToNext();
		}

		time2 = time;

		// Here rows 0 through tempTime inclusive are subtracted from the total, as the pass in
		// onCreate does.
		if (tempTime != 0) {
			cursor.moveToFirst();
			for (int i = 0; i <= tempTime && i < cursor.getCount(); i++) {
				time2 -= cursor.getInt(3);
				cursor.moveToNext();
			}
		}
		cursor.close();

		if (time / 60 < 10) {
			if (time % 60 < 10) {
				tv_sum_time.setText("0" + time / 60 + ":" + "0" + time % 60);
			} else {
				tv_sum_time.setText("0" + time / 60 + ":" + time % 60);
			}
		} else {
			if (time % 60 < 10) {
				tv_sum_time.setText(time / 60 + ":" + 0 + time % 60);
			} else {
				tv_sum_time.setText(time / 60 + ":" + time % 60);
			}
		}
		
		if (time2 / 60 < 10) {
			if (time2 % 60 < 10) {
				tv_time.setText("0" + time2 / 60 + ":" + "0" + time2 % 60);
			} else {
				tv_time.setText("0" + time2 / 60 + ":" + time2 % 60);
			}
		} else {
			if (time2 % 60 < 10) {
				tv_time.setText(time2 / 60 + ":" + 0 + time2 % 60);
			} else {
				tv_time.setText(time2 / 60 + ":" + time2 % 60);
			}
		}
	}

	/**
	 * Finishes the activity. Its View parameter lets it act as a click handler.
	 */
	public void back(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK for request 10 is passed on as this activity's own result, with the same
		// intent and its "id" extra, and then the activity closes. Other results are ignored.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			data.putExtra("id", data.getStringExtra("id"));
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcast);
	}
}
