/*
 * Drives the downloading tab end to end: each test opens the screen with a VideoBean whose URL
 * points at an in-process HTTP server, then checks rows, progress bars, database rows and written
 * files as downloads run. For a full request the server sends the first half of the video and then
 * blocks on the gate latch until the test releases it, so a test can observe a download held at
 * 50. Range requests are answered from the requested offset, and each request is logged as its URI
 * plus Range header so tests can check what the client asked for. A new server on a free port
 * starts before each test and stops after it, and stopping opens the gate so blocked handlers
 * finish.
 */
package com.oblania.wisdom.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblania.wisdom.R;
import com.oblania.wisdom.Screen;
import com.oblania.wisdom.activity.OfflineDownloadActivity;
import com.oblania.wisdom.adapter.DownloadingListAdapter;
import com.oblania.wisdom.bean.Configs;
import com.oblania.wisdom.bean.DownloadBean;
import com.oblania.wisdom.bean.VideoBean;
import com.oblania.wisdom.db.DbUtil;
import com.oblania.wisdom.view.SeekBarView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * The downloading tab against one loopback server: videos under /v/ honour Range, and the image
 * host is answered here through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadingFragmentTest {
    /**
     * Filled from a fixed seed in the static block, so every run serves the same bytes and the
     * written files can be compared byte for byte.
     */
    static final byte[] VIDEO = new byte[300000];
    /**
     * Exactly half of the video, which is why a held download shows progress 50 and size 0.15M of
     * 0.29M.
     */
    static final int HALF = 150000;

    static {
        new Random(1).nextBytes(VIDEO);
    }

    HttpServer server;
    /**
     * A count of zero makes await return at once; tests that want a download held at half replace
     * it with a latch of one before opening the screen.
     */
    CountDownLatch gate = new CountDownLatch(0);
    /**
     * Server worker threads append while the test thread reads and filters, so the list must be
     * thread-safe.
     */
    List<String> requests = new CopyOnWriteArrayList<String>();
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        // Port 0 picks a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets handlers block on the gate without stalling other requests, such as a
        // second download or an image.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (InterruptedException e) {
                // The handler interface only allows IOException, so interruption is wrapped in
                // one.
                throw new IOException(e);
            }
        });
        server.start();
        // Requests sent through the HTTP proxy now reach this server, which sees the full URL as
        // the request URI; loopback URLs bypass a proxy by default and are logged by path alone.
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Releases any handler still waiting, so no request thread stays blocked once the server
        // stops.
        gate.countDown();
        // Delay 0 closes the listener at once.
        server.stop(0);
    }

    void serve(HttpExchange exchange) throws IOException, InterruptedException {
        // Null when the client sent no Range header; the log line then ends in null.
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add(exchange.getRequestURI() + " " + range);
        OutputStream out = exchange.getResponseBody();
        // Only the logo named a gets an image, the app's start.png; every other path outside /v/
        // gets 404, which leaves that row on its default image.
        if (exchange.getRequestURI().getPath().startsWith("/logo/a")) {
            byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/start.png"));
            exchange.sendResponseHeaders(200, png.length);
            out.write(png);
        } else if (!exchange.getRequestURI().getPath().startsWith("/v/")) {
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(404, -1);
        } else if (range == null) {
            // Only b.mp4 gets a Content-Disposition name, b-1.mp4, so the rename after download
            // can be checked.
            if (exchange.getRequestURI().getPath().equals("/v/b.mp4")) {
                exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"b-1.mp4\"");
            }
            // The full length is promised up front, so the client knows the total while only half
            // has arrived.
            exchange.sendResponseHeaders(200, VIDEO.length);
            out.write(VIDEO, 0, HALF);
            // Flushed so the client really receives the first half before the handler blocks.
            out.flush();
            gate.await();
            out.write(VIDEO, HALF, VIDEO.length - HALF);
        } else {
            // Strips every non-digit from a header such as bytes=150000- to get the offset 150000.
            int from = Integer.parseInt(range.replaceAll("\\D", ""));
            // An offset at or past the end means the file is already complete; the reply is held
            // until the gate opens, so the test can cancel another row first.
            if (from >= VIDEO.length) {
                gate.await();
            }
            // 206 with the remaining length, or 416 with no body when nothing is left; from 150000
            // this sends the last 150000 bytes.
            exchange.sendResponseHeaders(from < VIDEO.length ? 206 : 416, from < VIDEO.length ? VIDEO.length - from : -1);
            // For the 416 case the length is clamped to zero, so nothing is written.
            out.write(VIDEO, from, Math.max(VIDEO.length - from, 0));
        }
        exchange.close();
    }

    /**
     * Every video shares id 7 and length 0.29; the name decides the title, the logo path and the
     * download path on this server.
     */
    VideoBean video(String name) {
        VideoBean bean = new VideoBean();
        bean.id = "7";
        bean.name = "title " + name;
        // A relative path; the image request in the first test arrives here as a full URL on
        // another host, so the app adds a host and the request comes in through the proxy.
        bean.logo = "/logo/" + name + ".png";
        bean.video_length = "0.29";
        bean.download_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/" + name;
        return bean;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int progress(View row) {
        return ((SeekBarView) row.findViewById(R.id.downloading_list_item_bar)).getProgress();
    }

    /**
     * Robolectric's shadow reports which drawable resource the image or background was created
     * from, so rows can be checked by resource id.
     */
    static int resId(View row, int id, boolean background) {
        ImageView view = (ImageView) row.findViewById(id);
        return shadowOf(background ? view.getBackground() : view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsUnfinishedRecordsWithPassedVideoFirst() throws Exception {
        // Paused record on the unreachable loopback port, with an image on a host that this server
        // answers with 404.
        DownloadBean paused = Screen.record("http://127.0.0.1:1/paused.mp4", "u", "2");
        paused.title = "paused";
        paused.imgUrl = "http://203.0.113.10:8000/logo/missing.png";
        DbUtil.saveDownLoadData(context, paused);
        // A finished record belongs on the other tab, and the other user's record must not show at
        // all.
        DbUtil.saveDownLoadData(context, Screen.record("http://127.0.0.1:1/done.mp4", "u", "3"));
        DbUtil.saveDownLoadData(context, Screen.record("http://127.0.0.1:1/other.mp4", "other", "2"));
        // An unfinished record with the same URL as the video passed in; the list below has two
        // rows, so the passed video is not shown twice.
        DbUtil.saveDownLoadData(context, Screen.record(video("a").download_url, "u", "2"));

        // The passed video's row comes first, though its record was saved last.
        ListView listView = Screen.list(Screen.open(video("a"), "u"), R.id.downloading_fragment_listView, 2);
        View first = listView.getChildAt(0);
        View second = listView.getChildAt(1);
        assertEquals("title a", text(first, R.id.downloading_list_item_title));
        assertEquals("paused", text(second, R.id.downloading_list_item_title));
        // The paused row shows zero current size beside the stored total, yet the bar takes the
        // stored 1.00 of 2.00 and shows 50.
        assertEquals("0.0M/2.00M", text(second, R.id.downloading_list_item_size));
        assertEquals("0.0KB/S", text(second, R.id.downloading_list_item_speed));
        assertEquals(50, progress(second));

        // Waits until the passed video's logo has loaded and the paused row's logo has at least
        // been requested.
        Screen.waitFor(() -> resId(first, R.id.downloading_list_item_img, false) != R.drawable.default_img
                && requests.contains("http://203.0.113.10:8000/logo/missing.png null"));
        assertTrue(requests.contains("http://203.0.113.10:8000/logo/a.png null"));
        // The 404 leaves the paused row on its default image.
        assertEquals(R.drawable.default_img, resId(second, R.id.downloading_list_item_img, false));
        // The gate starts open in this test, so video a downloads in full and its row shows the
        // done label.
        Screen.waitFor(() -> text(first, R.id.downloading_list_item_speed).equals("已完成"));
    }

    @Test
    public void downloadsToTheEnd() throws Exception {
        // A closed gate holds the server after half of the video.
        gate = new CountDownLatch(1);
        View row = Screen.list(Screen.open(video("b.mp4"), "u"), R.id.downloading_fragment_listView, 1).getChildAt(0);
        SeekBarView bar = (SeekBarView) row.findViewById(R.id.downloading_list_item_bar);
        // 50 means the first 150000 of 300000 bytes have arrived.
        Screen.waitFor(() -> bar.getProgress() == 50);
        assertEquals("0.15M/0.29M", text(row, R.id.downloading_list_item_size));
        // While running, the speed is a non-zero whole number of KB/S with two zero decimals.
        assertTrue(text(row, R.id.downloading_list_item_speed).matches("[1-9]\\d*\\.00KB/S"));

        // Opening the gate lets the rest of the body through.
        gate.countDown();
        Screen.waitFor(() -> text(row, R.id.downloading_list_item_speed).equals("已完成"));
        assertEquals(100, bar.getProgress());
        assertEquals("0.29M/0.29M", text(row, R.id.downloading_list_item_size));
        // The stop button is hidden once the download has finished.
        assertEquals(View.GONE, row.findViewById(R.id.downloading_list_item_stop).getVisibility());
        // The file takes the Content-Disposition name instead of the URL's name and holds exactly
        // the served bytes.
        assertArrayEquals(VIDEO, Files.readAllBytes(Paths.get(Configs.VIDEO_FILE_PATH + "b-1.mp4")));
        List<DownloadBean> saved = DbUtil.getDownLoadData(context, "u");
        assertEquals(1, saved.size());
        assertEquals("3", saved.get(0).downStat);
        // The record stores the renamed file name as its path.
        assertEquals("b-1.mp4", saved.get(0).videoPath);
        // Prints the final row for whoever reads the test output; nothing checks it.
        System.out.println("screen: " + text(row, R.id.downloading_list_item_title) + " | "
                + text(row, R.id.downloading_list_item_size) + " | " + text(row, R.id.downloading_list_item_speed));
    }

    @Test
    public void pausesAndResumesFromThePartialFile() throws Exception {
        gate = new CountDownLatch(1);
        // A second unfinished record, state 0, which the screen also starts downloading beside the
        // passed video.
        DbUtil.saveDownLoadData(context, Screen.record(video("c2.mp4").download_url, "u", "0"));
        // Two rows: the passed video first, then the saved record.
        ListView listView = Screen.list(Screen.open(video("c.mp4"), "u"), R.id.downloading_fragment_listView, 2);
        View row = listView.getChildAt(0);
        // The bean behind row 0, whose downStat the stop button changes.
        DownloadBean bean = (DownloadBean) listView.getItemAtPosition(0);
        // Both downloads are held at half by the gate.
        Screen.waitFor(() -> progress(row) == 50 && progress(listView.getChildAt(1)) == 50);

        // Pausing sets state 2 on the bean, the seekbar drawable on the button and the same state
        // in the database, where this video is index 1 because it was saved second.
        row.findViewById(R.id.downloading_list_item_stop).performClick();
        assertEquals("2", bean.downStat);
        assertEquals(R.drawable.sofa_seekbar, resId(row, R.id.downloading_list_item_stop, true));
        assertEquals("2", DbUtil.getDownLoadData(context, "u").get(1).downStat);

        // a refresh draws new rows, and the downloads go on in them
        ((DownloadingListAdapter) listView.getAdapter()).notifyDataSetChanged();
        // The new row views are built on the main looper, so this waits until row 0 is a different
        // view.
        Screen.waitFor(() -> listView.getChildAt(0) != row);
        // Taken before the gate opens; this rebuilt row must still receive the other download's
        // progress.
        View other = listView.getChildAt(1);
        // Opening the gate lets the paused transfer's blocked read return so it can stop; the
        // resume started next waits for it on the same target file and then continues with a Range
        // request.
        gate.countDown();
        // Resuming sets state 1 on the bean and in the database and shows the start drawable.
        listView.getChildAt(0).findViewById(R.id.downloading_list_item_stop).performClick();
        assertEquals("1", bean.downStat);
        assertEquals(R.drawable.start, resId(listView.getChildAt(0), R.id.downloading_list_item_stop, true));
        assertEquals("1", DbUtil.getDownLoadData(context, "u").get(1).downStat);

        Screen.waitFor(() -> text(listView.getChildAt(0), R.id.downloading_list_item_speed).equals("已完成")
                && text(other, R.id.downloading_list_item_speed).equals("已完成"));
        // The resumed file equals the whole video, so the kept partial data and the ranged
        // remainder joined correctly.
        assertArrayEquals(VIDEO, Files.readAllBytes(Paths.get(Configs.VIDEO_FILE_PATH + "c.mp4")));
        // Keeps only the requests for c.mp4: one full request, then one ranged from where the
        // paused file ended.
        requests.removeIf(request -> !request.startsWith("/v/c.mp4"));
        assertEquals(2, requests.size());
        assertEquals("/v/c.mp4 null", requests.get(0));
        // The offset falls between 150000 and 199999: at least the first half, and possibly more
        // that was written before the pause took hold.
        assertTrue(requests.get(1), requests.get(1).matches("/v/c.mp4 bytes=1[5-9]\\d{4}-"));
        List<DownloadBean> saved = DbUtil.getDownLoadData(context, "u");
        assertEquals(2, saved.size());
        // Both records end finished.
        assertEquals("3", saved.get(0).downStat);
        assertEquals("3", saved.get(1).downStat);
    }

    @Test
    public void completeFileGoesWithToastAndOtherFailuresShowTheirMessage() throws Exception {
        gate = new CountDownLatch(1);
        // A complete copy of d.mp4 already sits in the video folder, so resuming it asks for a
        // range at the very end.
        new File(Configs.VIDEO_FILE_PATH).mkdirs();
        Files.write(Paths.get(Configs.VIDEO_FILE_PATH + "d.mp4"), VIDEO);
        String port = "" + server.getAddress().getPort();
        // State 0 record for d, which is started and answered with 416 once the gate opens.
        DbUtil.saveDownLoadData(context, Screen.record(video("d.mp4").download_url, "u", "0"));
        // A paused record on a path this server answers with 404; it only starts when clicked.
        DbUtil.saveDownLoadData(context, Screen.record("http://127.0.0.1:" + port + "/gone/e.mp4", "u", "2"));

        // the row before the complete one is cancelled mid-way, before the server refuses the range
        OfflineDownloadActivity activity = Screen.open(video("x.mp4"), "u");
        // Three rows: x first, then d and e in the order they were saved.
        ListView listView = Screen.list(activity, R.id.downloading_fragment_listView, 3);
        Screen.waitFor(() -> progress(listView.getChildAt(0)) == 50);
        // Cancels x while it is held at half; confirming the dialog removes its row.
        listView.getChildAt(0).findViewById(R.id.downloading_list_item_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.list(activity, R.id.downloading_fragment_listView, 2);
        // Opening the gate lets the held 416 for d go out.
        gate.countDown();
        // The 416 failure turns into the already-downloaded toast, and d's row leaves the list.
        Screen.waitFor(() -> "您已下载过该视频".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, listView.getCount());
        assertEquals("http://127.0.0.1:" + port + "/gone/e.mp4", ((DownloadBean) listView.getItemAtPosition(0)).videoUrl);

        // Starting e requests a path that the server answers with 404.
        listView.getChildAt(0).findViewById(R.id.downloading_list_item_stop).performClick();
        // Other failures show the exception message, here the status code and reason.
        Screen.waitFor(() -> "404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, listView.getCount());
        // The failed row stays in the list, and the database still holds two records though the
        // list shows one.
        assertEquals(2, DbUtil.getDownLoadData(context, "u").size());
        // The cancelled x file never reaches full length; a missing file counts as length 0.
        assertTrue(new File(Configs.VIDEO_FILE_PATH + "x.mp4").length() < VIDEO.length);
    }

    @Test
    public void cancelAsksThenDeletes() throws Exception {
        // An unreachable record, so nothing downloads while the dialog is tested.
        DbUtil.saveDownLoadData(context, Screen.record("http://127.0.0.1:1/f.mp4", "u", "2"));
        OfflineDownloadActivity activity = Screen.open(null, "u");
        ListView listView = Screen.list(activity, R.id.downloading_fragment_listView, 1);

        listView.getChildAt(0).findViewById(R.id.downloading_list_item_cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling asks for confirmation before anything is removed.
        assertEquals("确认是否取消下载？", shadowOf(dialog).getMessage());
        // The negative button keeps both the row and its record.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screen.waitFor(() -> !dialog.isShowing());
        assertEquals(1, listView.getCount());
        assertEquals(1, DbUtil.getDownLoadData(context, "u").size());

        listView.getChildAt(0).findViewById(R.id.downloading_list_item_cancel).performClick();
        // The positive button removes the row and its database record.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.list(activity, R.id.downloading_fragment_listView, 0);
        assertEquals(0, DbUtil.getDownLoadData(context, "u").size());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
