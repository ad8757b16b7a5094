/*
 * Tests of the indicator roll-up from seeded city-level rows, all with ids starting T11_. The
 * daily task must sum only yesterday's rows into provinces and the node, and write success logs.
 * The weekly roll-up must walk every level and handle a range that crosses a year end. Start-time
 * filtering keeps the log checks and the log cleanup limited to rows written by this test.
 */
package com.evberia.analysis.collection.action;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import com.evberia.ActionTestCase;
import com.evberia.analysis.collection.dao.CollectionDaoImp;

/**
 * 指标汇总：日汇总（地市→省→节点）与日志；周汇总走完全部空间层
 */
public class CollectionTaskTest extends ActionTestCase {
	/**
	 * This is the time at setup. The log asserts and tearDown only count log rows whose "sysdate"
	 * is at or after it.
	 */
	private String start;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		// clean() does not cover log rows, so they are removed here, limited to type 'custom'.
		jdbc.update("DELETE FROM t_collection_log WHERE \"sysdate\" >= ? AND ateam = 'custom'", start);
	}

	@Override
	protected void clean() {
		for (String t : new String[] { "dy", "wk" }) {
			// The backslash makes the underscore literal instead of LIKE's one-character wildcard,
			// so only ids that start with T11_ are deleted.
			jdbc.update("DELETE FROM custom_city_" + t + " WHERE cityid LIKE 'T11\\_%'");
			jdbc.update("DELETE FROM custom_province_" + t + " WHERE provinceid LIKE 'T11\\_%'");
			jdbc.update("DELETE FROM custom_node_" + t + " WHERE nodeid LIKE 'T11\\_%'");
		}
	}

	/**
	 * For example, day(-1, "10:00:00") gives yesterday's date followed by 10:00:00.
	 */
	private String day(int offset, String time) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + " " + time;
	}

	private void city(String table, String cityid, String provinceid, String time, String wkdadt, int usernum, int customnum) {
		// Each row gets node T11_N1, period 1440 and business value producttype/p1, and
		// userincnum, customincnum and acivecustomnum are all 1; the month and year date columns
		// take the starttime value.
		jdbc.update("INSERT INTO " + table + " (cityid, cityname, provinceid, provincename, nodeid, nodename, starttime, period,"
				+ " dimentype, dimenvalue, dimenname, wkdadt, mndadt, yedadt, usernum, userincnum, customnum, customincnum, acivecustomnum)"
				+ " VALUES (?, ?, ?, ?, 'T11_N1', 'T11节点', ?, 1440, 'producttype', 'p1', '宽带', ?, ?, ?, ?, 1, ?, 1, 1)",
				cityid, cityid + "市", provinceid, provinceid + "省", time, wkdadt, time, time, usernum, customnum);
	}

	/**
	 * From yesterday's rows, T11_P1 gets 10+20 = 30 users, 100+200 = 300 customers and userincnum
	 * 1+1 = 2, and T11_P2 gets 40 users. The node sums all three rows to 70 and 700.
	 */
	public void testDayTaskRollsUpYesterday() throws Exception {
		String t = day(-1, "10:00:00");
		city("custom_city_dy", "T11_C1", "T11_P1", t, t, 10, 100);
		city("custom_city_dy", "T11_C2", "T11_P1", t, t, 20, 200);
		city("custom_city_dy", "T11_C3", "T11_P2", t, t, 40, 400);
		//前天的数据不在汇总范围内
		city("custom_city_dy", "T11_C1", "T11_P1", day(-2, "10:00:00"), t, 1000, 1000);

		((DayTask) applicationContext.getBean("dayTask")).run();

		List<Map<String, Object>> prov = jdbc.queryForList(
				"SELECT provinceid, usernum, customnum, userincnum FROM custom_province_dy WHERE provinceid LIKE 'T11\\_%' ORDER BY provinceid");
		assertEquals(2, prov.size());
		assertEquals("T11_P1", prov.get(0).get("provinceid"));
		assertEquals(30, ((Number) prov.get(0).get("usernum")).intValue());
		assertEquals(300, ((Number) prov.get(0).get("customnum")).intValue());
		assertEquals(2, ((Number) prov.get(0).get("userincnum")).intValue());
		assertEquals(40, ((Number) prov.get(1).get("usernum")).intValue());
		List<Map<String, Object>> node = jdbc.queryForList("SELECT usernum, customnum FROM custom_node_dy WHERE nodeid = 'T11_N1'");
		assertEquals(1, node.size());
		assertEquals(70, ((Number) node.get(0).get("usernum")).intValue());
		assertEquals(700, ((Number) node.get(0).get("customnum")).intValue());
		//每层删除、插入各记一条成功日志
		assertEquals(2, jdbc.queryForInt("SELECT count(*) FROM t_collection_log WHERE \"sysdate\" >= ? AND tablename = 'custom_node_dy'"
				+ " AND type = '0' AND starttime = ? AND endtime = ?", start, day(-1, "00:00:00"), day(-1, "23:59:59")));
		// Type '0' marks the success logs counted above, and no dy log of type '1' may appear
		// since start.
		assertEquals(0, jdbc.queryForInt("SELECT count(*) FROM t_collection_log WHERE \"sysdate\" >= ? AND timedim = 'dy' AND type = '1'", start));
	}

	/**
	 * The loop steps back to the latest Sunday, taking zero steps if today is one, and then goes
	 * back 7 more days. On a Wednesday that is 3+7 = 10 days back, and the Tuesday is that Sunday
	 * plus 2.
	 */
	public void testWeekRollUpWalksEveryLevel() throws Exception {
		//上周日 ~ 上周六
		Calendar cal = Calendar.getInstance();
		while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			cal.add(Calendar.DATE, -1);
		}
		cal.add(Calendar.DATE, -7);
		String sunday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + " 00:00:00";
		cal.add(Calendar.DATE, 2);
		String tuesday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + " 10:00:00";
		city("custom_city_dy", "T11_C1", "T11_P1", tuesday, sunday, 10, 100);
		jdbc.update("INSERT INTO custom_node_dy (nodeid, nodename, starttime, period, dimentype, dimenvalue, dimenname, wkdadt, usernum, customnum)"
				+ " VALUES ('T11_N1', 'T11节点', ?, 1440, 'producttype', 'p1', '宽带', ?, 5, 50)", tuesday, sunday);

		//节点层之后不再按空值查上级（原先在此抛 IndexOutOfBoundsException）
		((CollectionDaoImp) applicationContext.getBean("collectionDaoImp")).collection("wk", "0", "0", "custom");

		Map<String, Object> city = jdbc.queryForMap("SELECT usernum, starttime FROM custom_city_wk WHERE cityid = 'T11_C1'");
		assertEquals(10, ((Number) city.get("usernum")).intValue());
		Map<String, Object> node = jdbc.queryForMap("SELECT usernum, wkdate, wkno FROM custom_node_wk WHERE nodeid = 'T11_N1'");
		assertEquals(5, ((Number) node.get("usernum")).intValue());
		// wkdate holds only the yyyy-MM-dd part of the Sunday that begins the week.
		assertEquals(sunday.substring(0, 10), node.get("wkdate"));
		assertTrue(((Number) node.get("wkno")).intValue() > 0);
	}
	/**
	 * The two city rows fall in different weeks, one on each side of the year change, and each
	 * week starts on the Sunday given as its wkdadt.
	 */
	public void testWeekRangeOverYearEnd() throws Exception {
		//2030-12-24（周二）至 2031-01-08 23:59:59，跨年、跨三周
		city("custom_city_dy", "T11_C1", "T11_P1", "2030-12-30 10:00:00", "2030-12-29 00:00:00", 10, 100);
		city("custom_city_dy", "T11_C1", "T11_P1", "2031-01-06 10:00:00", "2031-01-05 00:00:00", 20, 200);
		// A one-element array lets the anonymous thread hand back an exception, because run()
		// cannot throw one.
		final Exception[] failure = new Exception[1];
		Thread run = new Thread() {
			public void run() {
				try {
					((CollectionDaoImp) applicationContext.getBean("collectionDaoImp")).collection("wk", "2030-12-24 08:00:00", "2031-01-08 23:59:59", "custom");
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		};
		// The thread is a daemon and the join waits at most 60 seconds, so a roll-up that never
		// ends fails the test instead of blocking it.
		run.setDaemon(true);
		run.start();
		run.join(60000);
		assertFalse("周汇总没有结束", run.isAlive());
		assertNull(failure[0]);

		List<Map<String, Object>> weeks = jdbc.queryForList("SELECT wkdate, usernum FROM custom_city_wk WHERE cityid = 'T11_C1' ORDER BY wkdate");
		// There is one row per week, and each row keeps only its own user count.
		assertEquals(2, weeks.size());
		assertEquals("2030-12-29", weeks.get(0).get("wkdate"));
		assertEquals(10, ((Number) weeks.get(0).get("usernum")).intValue());
		assertEquals("2031-01-05", weeks.get(1).get("wkdate"));
		assertEquals(20, ((Number) weeks.get(1).get("usernum")).intValue());
	}
}
