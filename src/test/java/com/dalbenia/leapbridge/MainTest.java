/*
 * Tests the sections MainActivity shows for a child: announcements and events in one list, fee
 * details in a two-page pager, and the drawer rows that switch between them. The events test
 * follows an event into its gallery. There a tap downloads a file to external storage, a second
 * tap opens it through the file provider, the menu shares the event, a row click previews a file,
 * and a download cut off midway leaves no file. section and row are the shared helpers, and
 * cutOffServer takes the service's port for that last step.
 */
package com.dalbenia.leapbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.leapbridge.activity.DetailGalleryActivity;
import com.dalbenia.leapbridge.activity.ImagePreviewActivity;
import com.dalbenia.leapbridge.activity.MainActivity;
import com.dalbenia.leapbridge.activity.ProfileMenuActivity;
import com.dalbenia.leapbridge.fragment.FeeDueDetailsFragment;
import com.dalbenia.leapbridge.fragment.FeeTransactionDetailsFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.SchoolService;

public class MainTest extends AppTestSupport {

	/** Opens the first child of ravi and taps the home tile that leads to the section. */
	static MainActivity section(int tile) {
		// Row 0 is the first child of the two-child account.
		ProfileMenuActivity home = openChild("ravi", "ravi123", 0);
		click(home, tile);
		return follow(home, MainActivity.class);
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void announcementsListTheChildsStoredAnnouncements() {
		MainActivity main = section(R.id.announcements_layout);
		ListView list = (ListView) main.findViewById(R.id.section_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Winter break", ((TextView) row(list, 0).findViewById(R.id.heading_messages)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.section_list).getVisibility());
		// A one-element array lets the anonymous observer count its calls; drawing row 1 must not
		// notify any observer.
		int[] changes = {0};
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		row(list, 1);
		assertEquals("drawing a row asks for a refresh", 0, changes[0]);
	}

	@Test
	public void anEventOpensItsGalleryWhoseFilesDownloadOpenAndShare() throws Exception {
		MainActivity main = section(R.id.activity_img);
		ListView list = (ListView) main.findViewById(R.id.section_list);
		assertEquals(2, list.getAdapter().getCount());
		// Clicking an event passes its id, heading and date to the gallery; peek leaves the intent
		// in place for follow to take.
		list.performItemClick(row(list, 0), 0, 0);
		Intent event = shadowOf(main).peekNextStartedActivity();
		assertEquals("801", event.getStringExtra("id"));
		assertEquals("Science fair", event.getStringExtra("heading"));
		assertEquals("05 Dec 2026", event.getStringExtra("date"));
		DetailGalleryActivity gallery = follow(main, DetailGalleryActivity.class);
		RecyclerView files = (RecyclerView) gallery.findViewById(R.id.gal_imgs_rv);
		assertEquals(2, files.getAdapter().getItemCount());

		// Measuring and laying out the RecyclerView creates its row views, which getChildAt needs.
		files.measure(0, 0);
		files.layout(0, 0, 1000, 2000);
		View first = files.getChildAt(0).findViewById(R.id.gal_list_img);
		List<Runnable> downloads = new ArrayList<>();
		// Overriding the executor queues the download task instead of running it, so another row
		// can be bound before it runs.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		first.performClick();
		// Another row is bound, as scrolling does, before the download runs.
		RecyclerView.Adapter adapter = files.getAdapter();
		// The saved name asserted below is the first file's, so rebinding another row must not
		// change what the pending download writes.
		adapter.bindViewHolder(adapter.createViewHolder(files, 0), 1);
		ShadowPausedAsyncTask.overrideExecutor(null);
		downloads.get(0).run();
		File folder = new File(Environment.getExternalStorageDirectory(), "Myclassboard/Myclassboard Images");
		File saved = new File(folder, "science_fair_1.png");
		// The file first appears and only then gains bytes, so both are awaited.
		await(saved::exists);
		await(() -> saved.length() > 0);
		// A second tap on the downloaded file opens it with a view intent whose content URI uses
		// the app's file provider; the intent is read from the application's shadow.
		first.performClick();
		Intent open = shadowOf(gallery.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("com.dalbenia.leapbridge.fileprovider", open.getData().getAuthority());

		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_help_main));
		Intent share = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Science fair"));

		// Position 1 opens the preview with the path of the second file as the service serves it.
		gallery.onItemClick(null, null, 1, 1);
		ImagePreviewActivity preview = follow(gallery, ImagePreviewActivity.class);
		assertTrue(preview.getIntent().getStringExtra("img_path").endsWith("/files/science_fair_2.png"));

		// After the service stops, cutOffServer takes its port, so the second download gets a
		// truncated body: no file remains, and the download icon stays visible.
		service.stop();
		try (ServerSocket cutOff = cutOffServer()) {
			files.getChildAt(1).findViewById(R.id.gal_list_img).performClick();
			settle();
			assertFalse(new File(folder, "science_fair_2.png").exists());
			assertEquals(View.VISIBLE, files.getChildAt(1).findViewById(R.id.download_icon_iv).getVisibility());
		}
	}

	/** Answers every request on the service's port with the start of a body, then drops the connection. */
	static ServerSocket cutOffServer() throws IOException {
		// It binds to loopback on the port the app calls, which is free only once service.stop has
		// run.
		ServerSocket server = new ServerSocket(SchoolService.DEFAULT_PORT, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			try {
				while (true) {
					try (Socket socket = server.accept()) {
						BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
						// Reads up to the blank line that ends the request headers.
						while (!request.readLine().isEmpty()) {
							// the request's headers
						}
						// Announces a chunk of 0x400, that is 1024, bytes but sends only seven;
						// closing the socket then cuts the body short.
						socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\npartial"
								.getBytes(StandardCharsets.US_ASCII));
					}
				}
			} catch (IOException closed) {
				// the test is over
			}
		});
		// As a daemon the thread does not keep the JVM alive; closing the server makes accept
		// throw and ends the loop.
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	@Test
	public void feeDetailsShowTheDueAndPaidFees() throws Exception {
		MainActivity main = section(R.id.fee_img);
		assertEquals(View.VISIBLE, main.findViewById(R.id.viewPager).getVisibility());
		// The pager holds two fee fragments, and their lists fill from background calls, hence the
		// waits.
		await(() -> main.getSupportFragmentManager().getFragments().size() == 2);
		for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			ListView list = (ListView) fragment.getView();
			await(() -> list.getAdapter() != null);
			if (fragment instanceof FeeTransactionDetailsFragment) {
				assertEquals(1, list.getAdapter().getCount());
				// The receipt text may carry a label before R-, which the replace strips.
				assertEquals("R-1001", ((TextView) row(list, 0).findViewById(R.id.txv_receiptno)).getText().toString().replaceAll(".*R-", "R-"));
			} else {
				assertTrue(fragment instanceof FeeDueDetailsFragment);
				// There are two fees due, and the second row's balance ends with 2500.5.
				assertEquals(2, list.getAdapter().getCount());
				assertTrue(((TextView) row(list, 1).findViewById(R.id.txv_balance)).getText().toString().endsWith("2500.5"));
			}
		}
	}

	@Test
	public void theDrawerRowsSwitchSections() {
		MainActivity main = section(R.id.announcements_layout);
		ListView drawer = (ListView) main.findViewById(R.id.list_slidermenu);
		// The drawer has four rows: the header sits at 0, row 2 opens Events and row 3 opens the
		// fee pager in place of the list.
		assertEquals(4, drawer.getAdapter().getCount());
		drawer.performItemClick(row(drawer, 2), 2, 2);
		assertEquals(2, ((ListView) main.findViewById(R.id.section_list)).getAdapter().getCount());
		assertEquals("Events", ((TextView) main.findViewById(R.id.actionBarText)).getText().toString());
		drawer.performItemClick(row(drawer, 3), 3, 3);
		assertEquals(View.VISIBLE, main.findViewById(R.id.viewPager).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.section_list).getVisibility());

		ListAdapter adapter = drawer.getAdapter();
		// The header and the section rows have different view types; reusing row 1's view for row
		// 3 must still show row 3's title.
		assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
		View recycled = adapter.getView(3, adapter.getView(1, null, drawer), drawer);
		assertEquals("Fee Details", ((TextView) recycled.findViewById(R.id.title)).getText().toString());
	}
}
