/*
 * Tests choosing a city and searching for jobs from the personal home, comparing the rows the
 * screens show with fixed lists or with what job/selfSearch returns. popup and items read the
 * latest popup and an adapter's items, names reads position names from a server array, and choose
 * hands the city screen's result back to the home. more applies one filter from the "more" popup
 * on its own after a reset, and server asks the server for the same filter so the two lists can be
 * compared.
 */
package com.dallatia.company;

import static com.dallatia.company.MainScreenTest.home;
import static com.dallatia.company.MainScreenTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.homepage.CityChoseActivity;
import com.dallatia.company.activity.homepage.SearchJobActivity;
import com.dallatia.company.bean.PublicBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J10 (choose a city) and J11 (search jobs), from the personal home. */
public class JobSearchTest extends AppTestCase {

	/** The content of the popup shown last. */
	static View popup() {
		// Robolectric's latest popup window; it may be one already dismissed, so call it right
		// after the click that opens the popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static List<String> items(AdapterView<?> list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are turned into text with String.valueOf, so a null item becomes "null" and
			// others show their toString.
			out.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return out;
	}

	/** The names of the positions the server's reply lists. */
	static List<String> names(JsonElement list) {
		List<String> out = new ArrayList<>();
		for (JsonElement e : list.getAsJsonArray()) {
			// Each element must be an object with a "name"; a missing key makes get return null
			// and the test fails.
			out.add(e.getAsJsonObject().get("name").getAsString());
		}
		return out;
	}

	/** The home feed's city changes to what the city screen hands back. */
	static MainActivity choose(MainActivity main, Intent request, Activity city) {
		// The city screen must finish first, or there is no final result code and intent to pass
		// on.
		assertTrue(city.isFinishing());
		// The original request intent is given so the home can match the reply to its request.
		shadowOf(main).receiveResult(request, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		idle();
		return main;
	}

	// ---- J10 ----

	@Test
	public void aHotCityChosenFromTheHomeReloadsTheFeedForIt() throws Exception {
		MainActivity main = home();
		click(main, R.id.city_textview);
		Intent request = nextIntent(main);
		Activity city = start(CityChoseActivity.class, request);
		ExpandableListView all = (ExpandableListView) city.findViewById(R.id.city_list);
		// Group 0 of the city list is bound fresh to reach the hot-city grid inside its row.
		AdapterView<?> hot = (AdapterView<?>) all.getAdapter().getView(0, null, all).findViewById(R.id.city_gridview);
		assertEquals(Arrays.asList("深圳", "广州", "北京", "上海", "杭州"), items(hot));
		hot.performItemClick(null, 1, 0);
		// Choosing a hot city is expected to finish with result code 2.
		assertEquals(2, shadowOf(city).getResultCode());
		choose(main, request, city);
		assertEquals("广州", ((TextView) main.findViewById(R.id.city_textview)).getText().toString());
		assertEquals(new HashSet<>(Arrays.asList("Java开发工程师", "Android高级工程师", "电话销售", "销售经理", "前端实习生")),
				new HashSet<>(rows((ListView) main.findViewById(R.id.lv_homepage))));

		click(main, R.id.auto_match_homepage);
		Activity auto = next(main);
		type(auto, R.id.input_text, "销售");
		// The own search keeps the chosen city, so the keyword gives only this city's two sales
		// jobs.
		click(auto, R.id.search);
		assertEquals(new HashSet<>(Arrays.asList("电话销售", "销售经理")),
				new HashSet<>(rows((ListView) auto.findViewById(R.id.lv_automatch))));
	}

	@Test
	public void theLetterBarFindsACityInTheListOfAllCities() throws Exception {
		MainActivity main = home();
		click(main, R.id.city_textview);
		Intent request = nextIntent(main);
		Activity city = start(CityChoseActivity.class, request);
		ExpandableListView all = (ExpandableListView) city.findViewById(R.id.city_list);
		View bar = city.findViewById(R.id.assort);
		// The letter bar is taken as 27 equal slots, and y is the middle of slot 22; with a
		// 540-pixel bar, y = 540 × 22.5 / 27 = 450.
		float y = bar.getHeight() * (22 + 0.5f) / 27; // "W"
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point make a tap on one letter.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 5, y, 0));
		// The tap selects the letter's group, so its group index comes from the packed selected
		// position.
		int group = ExpandableListView.getPackedPositionGroup(all.getSelectedPosition());
		assertEquals("武汉", all.getExpandableListAdapter().getChild(group, 0));
		// performItemClick needs the flat list position, so child 0 of the group is packed and
		// then converted.
		all.performItemClick(null, all.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
		choose(main, request, city);
		assertEquals(new HashSet<>(Arrays.asList("武汉客服专员", "武汉快递员")),
				new HashSet<>(rows((ListView) main.findViewById(R.id.lv_homepage))));
	}

	// ---- J11 ----

	@Test
	public void keywordSearchFromTheHomeListsTheJobsAndKeepsTheHistory() throws Exception {
		signIn("13700000019", "123456");
		MainActivity main = home();
		click(main, R.id.input_homepage);
		Activity search = next(main);
		AdapterView<?> hot = (AdapterView<?>) search.findViewById(R.id.gv_searchihp);
		assertEquals(Arrays.asList("Android", "Java", "销售", "服务员", "会计", "快递员", "客服", "司机"), items(hot));
		// Position 1 of the hot words hands "Java" to the next screen in the "content" extra.
		hot.performItemClick(null, 1, 0);
		assertEquals("Java", nextIntent(search).getStringExtra("content"));

		type(search, R.id.edittext, "Android");
		click(search, R.id.search);
		Activity results = next(search);
		assertEquals(SearchJobActivity.class, results.getClass());
		assertEquals(new HashSet<>(Arrays.asList("Android开发工程师", "Android开发实习生")),
				new HashSet<>(rows((ListView) results.findViewById(R.id.search_lv))));
		// The new keyword shows first in the on-screen history, and the server's history for user
		// 19 has it first as well.
		assertEquals("Android", items((AdapterView<?>) search.findViewById(R.id.lv_searchihp)).get(0));
		JsonElement history = new JsonParser().parse(post("job/getHotPositionAndSearchHistory", "id", "19"))
				.getAsJsonObject().get("searchHistory");
		assertEquals("Android", names(history).get(0));
	}

	@Test
	public void anEmptyKeywordIsNotSearched() throws Exception {
		MainActivity main = home();
		click(main, R.id.input_homepage);
		Activity search = next(main);
		click(search, R.id.search);
		assertEquals("请输入内容", toast());
		// No screen is started and nothing is added to the history for an empty keyword.
		assertNull(nextIntent(search));
		assertTrue(items((AdapterView<?>) search.findViewById(R.id.lv_searchihp)).isEmpty());

		click(main, R.id.auto_match_homepage);
		Activity auto = next(main);
		click(auto, R.id.search);
		assertEquals("请输入要搜索的内容", toast());
	}

	@Test
	public void filtersOfTheOwnSearchNarrowTheList() throws Exception {
		MainActivity main = home();
		click(main, R.id.auto_match_homepage);
		Activity auto = next(main);
		ListView list = (ListView) auto.findViewById(R.id.lv_automatch);
		// Before any filter, the own search lists ten rows.
		assertEquals(10, rows(list).size());

		click(auto, R.id.money_automatch);
		View money = popup();
		((ListView) money.findViewById(R.id.lv_dialog_automatch)).performItemClick(null, 4, 0);
		idle();
		assertEquals("8000-12000", ((TextView) auto.findViewById(R.id.value_money_automatch)).getText().toString());
		assertEquals(new HashSet<>(Arrays.asList("前端开发工程师", "运维工程师", "餐厅店长", "货车司机", "会计")),
				new HashSet<>(rows(list)));

		click(auto, R.id.position_automatch);
		View area = popup();
		((ListView) area.findViewById(R.id.district_position)).performItemClick(null, 1, 0);
		ListView streets = (ListView) area.findViewById(R.id.street_position);
		// The first street of the chosen district covers the whole district, so picking it filters
		// by the district alone.
		assertEquals("全福田", items(streets).get(0));
		streets.performItemClick(null, 0, 0);
		idle();
		assertEquals(new HashSet<>(Arrays.asList("前端开发工程师", "餐厅店长")), new HashSet<>(rows(list)));

		click(auto, R.id.more_automatch);
		View more = popup();
		more.findViewById(R.id.workfare_searchmore).performClick();
		Dialog fares = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) fares.getWindow().findViewById(R.id.lv_workfare_);
		// Every entry is checked, and the one named "年终奖" is clicked; if there is none, nothing is
		// selected.
		for (int i = 0; i < lv.getCount(); i++) {
			if (((PublicBean) lv.getItemAtPosition(i)).getName().equals("年终奖")) {
				lv.performItemClick(null, i, 0);
			}
		}
		fares.getWindow().findViewById(R.id.ensure_workfare).performClick();
		assertEquals("年终奖", ((TextView) more.findViewById(R.id.value_workfare_searchmore)).getText().toString());
		more.findViewById(R.id.ensureback_searchmore).performClick();
		idle();
		// Salary, area and welfare apply together, which leaves one row.
		assertEquals(Arrays.asList("餐厅店长"), rows(list));

		type(auto, R.id.input_text, "Android");
		click(auto, R.id.search);
		// The keyword search is expected to list both Android jobs even though the earlier filters
		// were set.
		assertEquals(new HashSet<>(Arrays.asList("Android开发工程师", "Android开发实习生")), new HashSet<>(rows(list)));
	}

	/** Picks entry `index` of a one-choice dialog of the "more" popup on its own and returns the list then shown. */
	static List<String> more(Activity auto, int row, int lvId, int index) {
		click(auto, R.id.more_automatch);
		View more = popup();
		// Resetting first makes each filter apply on its own, without those chosen earlier.
		more.findViewById(R.id.reset).performClick();
		more.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((ListView) d.getWindow().findViewById(lvId)).performItemClick(null, index, 0);
		// Choosing an entry in the one-choice dialog closes it.
		assertTrue(!d.isShowing());
		more.findViewById(R.id.ensureback_searchmore).performClick();
		idle();
		return rows((ListView) auto.findViewById(R.id.lv_automatch));
	}

	/** The first page the server lists for the city with one filter. */
	static List<String> server(String key, String id) throws Exception {
		// The city and page are fixed. key is the server's parameter name, id its value, and the
		// names are read from "PositionList".
		return names(new JsonParser().parse(post("job/selfSearch", "cityName", "深圳", "pageNo", "1", key, id))
				.getAsJsonObject().get("PositionList"));
	}

	@Test
	public void eachFilterOfTheMorePopupAndTheCategoryChangesWhatTheServerLists() throws Exception {
		MainActivity main = home();
		click(main, R.id.auto_match_homepage);
		Activity auto = next(main);
		List<String> all = rows((ListView) auto.findViewById(R.id.lv_automatch));
		// Each row holds the popup entry, the dialog's list, the index to pick, and the server
		// parameter and id that pick should send.
		Object[][] filters = { { R.id.property_searchmore, R.id.lv_property, 4, "CompanyPropertyId", "171" },
				{ R.id.scale_searchmore, R.id.lv_scale, 1, "ScaleId", "163" },
				{ R.id.interval_searchmore, R.id.lv_interval, 0, "RefreshTimeId", "172" },
				{ R.id.sex_searchmore, R.id.lv_sex, 1, "PositionTypeId", "152" },
				{ R.id.age_searchmore, R.id.lv_age, 4, "EducationId", "125" },
				{ R.id.experience_searchmore, R.id.lv_experience, 0, "WorkExperienceId", "128" } };
		for (Object[] f : filters) {
			List<String> shown = more(auto, (Integer) f[0], (Integer) f[1], (Integer) f[2]);
			// The screen must list the same positions as the server, in the same order.
			assertEquals(String.valueOf(f[3]), server((String) f[3], (String) f[4]), shown);
			// Each filter must leave some rows and differ from the unfiltered list, so a filter
			// that changes nothing fails.
			assertTrue(f[3] + " " + shown, !shown.isEmpty() && !shown.equals(all));
		}

		click(auto, R.id.more_automatch);
		View more = popup();
		more.findViewById(R.id.reset).performClick();
		more.findViewById(R.id.industry_searchmore).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((ListView) d.getWindow().findViewById(R.id.level1_industry)).performItemClick(null, 1, 0);
		((ListView) d.getWindow().findViewById(R.id.level2_industry)).performItemClick(null, 0, 0);
		d.getWindow().findViewById(R.id.ensure_industry).performClick();
		assertEquals("餐饮", ((TextView) more.findViewById(R.id.value_industry_searchmore)).getText().toString());
		more.findViewById(R.id.ensureback_searchmore).performClick();
		idle();
		// The industry filter is compared with the server's answer for IndustryIdStr 250.
		assertEquals(server("IndustryIdStr", "250"), rows((ListView) auto.findViewById(R.id.lv_automatch)));

		click(auto, R.id.more_automatch);
		// The "more" filters are reset so the category alone decides the list.
		popup().findViewById(R.id.reset).performClick();
		click(auto, R.id.job_automatch);
		View job = popup();
		((ListView) job.findViewById(R.id.level1_job)).performItemClick(null, 3, 0); // 技术 / 软件开发
		((ListView) job.findViewById(R.id.level2_job)).performItemClick(null, 1, 0); // Android工程师
		idle();
		assertEquals(new HashSet<>(Arrays.asList("Android开发工程师", "Android开发实习生")),
				new HashSet<>(rows((ListView) auto.findViewById(R.id.lv_automatch))));
	}
}
