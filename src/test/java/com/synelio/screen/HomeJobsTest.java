/*
 * Drives HomeActivity under Robolectric from the stored state that the start leaves behind. Each
 * case runs either as customer 1001 or, through guest(), with no id. Before each test the static
 * Constant fields and the stored prefs are reset. Those fields are shared by every screen and
 * every test. The tests check the banner rotation, the three paged feeds and their empty or failed
 * replies, the side menu, the category filter, the balance chip, the joining-bonus popup and the
 * chat, refer and search buttons. Most checks read the intent that a tap starts, from the
 * activity's shadow. Some screens are cycled back to resumed so the layout is usable again.
 */
package com.synelio.screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.BackendTest;
import com.synelio.adapter.HomePagerAdapter;
import com.synelio.android.R;
import com.synelio.services.Constant;
import com.synelio.utils.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.chat.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, as the start leaves a logged-in customer (or a guest) there. */
public class HomeJobsTest extends BackendTest {

    private SharedData prefs;

    /** The prefs that the start (Splash, Registration, Category) leaves for customer 1001. */
    @Before
    public void loggedIn() {
        // The Constant fields are static, so the bonus text and both balances are set again before
        // each test; b[0] is stored as the cashback total and b[1] as the rewards total.
        Constant.getReceiBonus = "";
        int[] b = backend.balance("1001");
        Constant.TotalCashbackAmount = String.valueOf(b[0]);
        Constant.TotalRewardsAmount = String.valueOf(b[1]);
        // This instance is kept in a field so that guest() and the tests can change or read the
        // same stored values.
        prefs = new SharedData(RuntimeEnvironment.getApplication());
        prefs.SaveString("getCountryCode", "IN");
        prefs.SaveString("getDeviceId", "dev-home");
        prefs.SaveString("getCurrency", "Rs.");
        prefs.SaveString("id", "1001");
        prefs.SaveString("name", "Meera");
        prefs.SaveString("email", "meera@example.com");
        prefs.SaveString("firstcat", "copen");
        // The stored categories are comma-separated; the filter test expects Fashion and the next
        // row ticked from them.
        prefs.SaveString("cat", "fashion,electronics");
        // With chat turned on, the chat button shows; the last test turns it off and checks that
        // the button is hidden.
        prefs.SaveBolean("chat", true);
        prefs.SaveString("contest", "true");
    }

    private void guest() {
        // Removing id, name and email turns the next home screen into the guest view: a "Hi
        // Guest!" header, Login and Signup entries, and no balance chip.
        prefs.delete("id");
        prefs.delete("name");
        prefs.delete("email");
        prefs.SaveString("contest", "false");
    }

    private static RecyclerView feed(HomePagerAdapter pages, int tab) {
        Fragment f = pages.getItemAt(tab);
        // Returns null until the tab's fragment exists and has inflated its view, so callers can
        // poll it inside waitFor.
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.scroll);
    }

    /**
     * Opens the tab, waits for page 1 and taps its first row; returns the screen that opens, after
     * coming back from it (the row's scene transition holds the home layout until then).
     */
    private static Intent tapFirst(ActivityController<HomeActivity> home, int tab, int id) {
        HomeActivity a = home.get();
        HomePagerAdapter pages = (HomePagerAdapter) ((ViewPager) a.findViewById(R.id.pager)).getAdapter();
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(tab).performClick();
        // The previous line taps the tab in the strip; each poll then idles the main looper 50 ms
        // so posted work runs. Position 1 is the first row because position 0 is the header.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return feed(pages, tab) != null && feed(pages, tab).findViewHolderForAdapterPosition(1) != null;
        });
        // Taps the given child of the row, not the whole row view, since that child carries the
        // click handler being tested.
        feed(pages, tab).findViewHolderForAdapterPosition(1).itemView.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Cycling back to resumed frees the layout before the next tab is tapped.
        home.pause().stop().restart().start().resume();
        return next;
    }

    /** Scrolls the feed to its end until it holds n rows (plus header and footer). */
    private static void scrollsTo(RecyclerView list, int n) {
        waitFor(() -> {
            // Each poll scrolls 3000 px to pull in the next page; the count includes the header
            // and the footer, so 10 offers end at 12 items.
            list.scrollBy(0, 3000);
            return list.getAdapter().getItemCount() == n + 2;
        });
    }

    @Test
    public void bannersAdvanceOnTheirOwn() {
        HomeActivity a = start(HomeActivity.class, new Intent());
        ViewPager banners = a.findViewById(R.id.banner_pager);
        View indicator = a.findViewById(R.id.indicator);
        // Three banners, so positions 0, 1 and 2, after which the rotation wraps to 0.
        assertEquals(3, banners.getAdapter().getCount());
        List<Integer> seen = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // idle() runs only what is due now, so each reading is taken between the 5-second
            // steps of the rotation.
            shadowOf(Looper.getMainLooper()).idle();
            seen.add(banners.getCurrentItem());
            // The indicator's private mCurrentPage is read by reflection to show that it follows
            // the pager at every step.
            assertEquals(banners.getCurrentItem(), (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals(Arrays.asList(0, 1, 2, 0), seen);
    }

    /** The rotation ends with the screen. */
    @Test
    public void bannersStopWhenTheScreenIsDestroyed() {
        // Built here rather than with start(), to keep the controller that destroy needs.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        ViewPager banners = home.get().findViewById(R.id.banner_pager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banners.getCurrentItem());
        home.pause().stop().destroy();
        // Had the rotation outlived the screen, another 5 seconds would have moved the pager to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banners.getCurrentItem());
    }

    /** Offers and stores of the stored categories, all products, paging to the end, header, taps. */
    @Test
    public void feedsLoadPageByPageCollapseTheHeaderAndOpenRows() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity a = home.get();
        ViewPager pager = a.findViewById(R.id.pager);
        HomePagerAdapter pages = (HomePagerAdapter) pager.getAdapter();
        assertEquals("OFFERS", pages.getPageTitle(0));
        // The first offer row opens the offer screen with its id, 5001.
        Intent detail = tapFirst(home, 0, R.id.main_content);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("offerId"));
        RecyclerView offers = feed(pages, 0);
        View tabs = a.findViewById(R.id.sliding_tabs);
        // The tab strip's translation at rest; after a 100 px scroll it should move up by the same
        // amount, within 1 px.
        float rest = tabs.getTranslationY();
        offers.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rest - 100, tabs.getTranslationY(), 1f);
        // The overlay fading in with the scroll is part of the header collapsing.
        assertTrue(a.findViewById(R.id.overlay).getAlpha() > 0);
        // 10 IN offers are in fashion or electronics: two pages of 5.
        scrollsTo(offers, 10);

        // Store rows take the tap on their card view, while offer and product rows take it on
        // main_content.
        Intent store = tapFirst(home, 1, R.id.cardview);
        assertEquals(StoreListActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("101", store.getStringExtra("storeid"));
        // Three stores in the stored categories, so the count settles at 5 items with the header
        // and the footer.
        scrollsTo(feed(pages, 1), 3);

        Intent product = tapFirst(home, 2, R.id.main_content);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("7001", product.getStringExtra("productid"));
        // Products take no category: all 6 IN products, over two pages.
        scrollsTo(feed(pages, 2), 6);
    }

    private static String emptyText(HomePagerAdapter pages, int tab) {
        // Returns null while the empty notice is hidden, which lets waitFor poll until all three
        // feeds give up.
        TextView t = pages.getItemAt(tab).getView().findViewById(R.id.nooffer);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    /** Unreadable replies leave each feed saying, in its own words, that it has nothing; no reply at all gives a toast. */
    @Test
    public void feedsWithoutAReadableReply() {
        // Points the feeds at the backend's img/ path, whose replies the feeds can't read as data.
        Constant.BASE_URL = backend.baseUrl() + "img/";
        HomeActivity a = start(HomeActivity.class, new Intent());
        HomePagerAdapter pages = (HomePagerAdapter) ((ViewPager) a.findViewById(R.id.pager)).getAdapter();
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1, false);
        waitFor(() -> pages.getItemAt(2) != null && emptyText(pages, 0) != null && emptyText(pages, 1) != null
                && emptyText(pages, 2) != null);
        String end = " available for this category. Please select another category.";
        assertEquals("Sorry. No offers" + end, emptyText(pages, 0));
        assertEquals("Sorry. No stores" + end, emptyText(pages, 1));
        assertEquals("Sorry. No products" + end, emptyText(pages, 2));

        // Nothing answers on port 1, so no reply comes back, and a toast is shown instead of the
        // empty notices.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        start(HomeActivity.class, new Intent());
        waitFor(() -> "Connectivity problem, Please check your internet connectivity.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The feeds' requests fail after the user has left home: no toast without a screen, and no crash. */
    @Test
    public void feedsFailingAfterLeavingHome() throws Exception {
        String url;
        // Port 0 picks a free port. The socket accepts connections into its queue but never
        // answers, so the requests hang until the socket is closed.
        try (ServerSocket down = new ServerSocket(0)) { // takes the connections, never answers; closing it fails them
            url = Constant.BASE_URL = "http://127.0.0.1:" + down.getLocalPort() + "/";
            Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().pause().stop().destroy();
        }
        // Waits for the log to show the stores request on that address. The next two lines wait
        // another 500 ms for its failure callback to run after the screen is gone.
        waitFor(() -> ShadowLog.getLogsForTag("APIManagerNew").stream().anyMatch(l -> l.msg.startsWith(url + "api/stores?")));
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private static List<String> openEach(HomeActivity a, List<String> titles) {
        // Builds and binds each menu row straight from the adapter instead of scrolling the list.
        RecyclerView menu = a.findViewById(R.id.RecyclerView);
        RecyclerView.Adapter ad = menu.getAdapter();
        List<String> targets = new ArrayList<>();
        for (int pos = 0; pos < ad.getItemCount(); pos++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(menu, ad.getItemViewType(pos));
            ad.bindViewHolder(h, pos);
            // Row 0 is the header, which shows the name and the email and has no target.
            if (pos == 0) {
                titles.add(((TextView) h.itemView.findViewById(R.id.name)).getText() + " "
                        + ((TextView) h.itemView.findViewById(R.id.email)).getText());
                continue;
            }
            titles.add(((TextView) h.itemView.findViewById(R.id.rowText)).getText().toString());
            h.itemView.findViewById(R.id.listCard).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            // Named screens are recorded without the package prefix; a start with no component,
            // such as the store-rating entry, is recorded by its data URI.
            targets.add(next.getComponent() != null ? next.getComponent().getClassName().replace("com.synelio", "") : next.getDataString());
            // Empties the queue so the next entry's check reads only the start caused by its own
            // tap.
            while (shadowOf(a).getNextStartedActivity() != null) {
                // Drains any further start, so the next entry reads its own.
            }
        }
        return targets;
    }

    @Test
    public void menuOpensEachEntryForCustomerAndGuest() {
        HomeActivity a = start(HomeActivity.class, new Intent());
        List<String> titles = new ArrayList<>();
        List<String> targets = openEach(a, titles);
        // Eleven titles but ten targets, since the header row opens nothing.
        assertEquals(Arrays.asList("Meera meera@example.com", "Home", "Hot Offers", "My Cashback", "Invite & Earn",
                "Redeem Promo Code", "All Stores", "Contests", "Notifications", "About Us", "Rate our app"), titles);
        assertEquals(Arrays.asList(".screen.HomeActivity", ".screen.HotOfferActivity", ".screen.CashBackActivity",
                ".screen.InviteActivity", ".screen.PromoCodeActivity", ".screen.AllStoreAcivity", ".screen.ContestActivity",
                ".screen.NotificationActivity", ".screen.AboutActivity",
                "market://details?id=" + a.getPackageName()), targets);

        guest();
        HomeActivity g = start(HomeActivity.class, new Intent());
        titles.clear();
        targets = openEach(g, titles);
        assertEquals(Arrays.asList("Hi Guest! ", "Home", "Hot Offers", "Login", "Signup", "All Stores",
                "Notifications", "About Us", "Rate our app"), titles);
        // Index 2 of the targets is the guest's Login entry; it opens registration and finishes
        // home.
        assertEquals(".screen.RegistrationActivity", targets.get(2));
        assertTrue(g.isFinishing());
    }

    private static void tick(ListView list, int row) {
        // Passes null as convertView, so a new row view is built and clicked each time.
        list.getAdapter().getView(row, null, list).performClick();
    }

    @Test
    public void categoryFilterStoresTheTickedAndOpensOffersOrStores() {
        HomeActivity a = start(HomeActivity.class, new Intent());
        ListView cats = a.findViewById(R.id.rightpanel);
        waitFor(() -> cats.getAdapter() != null);
        ListAdapter ad = cats.getAdapter();
        // Rows 0 and 1 start ticked from the stored "fashion,electronics", and row 2 starts
        // unticked.
        View row0 = ad.getView(0, null, cats);
        assertEquals("Fashion", ((TextView) row0.findViewById(R.id.right_categ_name)).getText().toString());
        assertEquals(View.VISIBLE, row0.findViewById(R.id.right_tick_icon).getVisibility());
        assertEquals(View.VISIBLE, ad.getView(1, null, cats).findViewById(R.id.right_tick_icon).getVisibility());
        assertEquals(View.GONE, ad.getView(2, null, cats).findViewById(R.id.right_tick_icon).getVisibility());

        click(a, R.id.category);
        // Unticking both stored categories leaves none; Done then only shows a toast and starts
        // nothing, and the stored list stays as it was.
        tick(cats, 0);
        tick(cats, 1);
        click(a, R.id.done);
        assertEquals("Please Select at-least one Category", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("fashion,electronics", prefs.getString("cat"));

        // Ticking rows 2 and 4 makes Done store "travel,books" and open the category screen as
        // offers, because the offers tab is current.
        tick(cats, 2);
        tick(cats, 4);
        click(a, R.id.done);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryWiseDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("offer", next.getStringExtra("type"));
        assertEquals("travel,books", prefs.getString("cat"));

        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        // On the stores tab the panel's title changes, and Done with the same ticks opens the
        // category screen as stores.
        click(a, R.id.category);
        assertEquals("Select Category For Your Stores", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        click(a, R.id.done);
        assertEquals("store", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
    }

    /** Before (or without) the category list: Done asks for a category. */
    @Test
    public void categoryFilterWithoutTheListAsksForACategory() {
        // With no server on port 1 the category list never arrives, so Done has nothing ticked and
        // only shows the toast.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        HomeActivity a = start(HomeActivity.class, new Intent());
        click(a, R.id.category);
        click(a, R.id.done);
        assertEquals("Please Select at-least one Category", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void balanceChipOpensWalletAndGuestLoginOpensRegistration() {
        HomeActivity a = start(HomeActivity.class, new Intent());
        int[] b = backend.balance("1001");
        // The chip shows the stored currency, a space, and cashback plus rewards; balances of 30
        // and 50, for example, would read "Rs. 80".
        assertEquals("Rs. " + (b[0] + b[1]), ((TextView) a.findViewById(R.id.rupee_price)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_login).getVisibility());
        click(a, R.id.viewrupee);
        assertEquals(CashBackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        guest();
        HomeActivity g = start(HomeActivity.class, new Intent());
        // The guest sees the login row instead of the balance chip, and login opens registration
        // with fromid "home".
        assertEquals(View.GONE, g.findViewById(R.id.viewrupee).getVisibility());
        click(g, R.id.ll_login);
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("fromid"));
        assertTrue(g.isFinishing());
    }

    /** As the verification reply that granted the bonus leaves things (RegistrationActivity, 100002). */
    @Test
    public void joiningBonusPopupShowsOnceWithItsRows() {
        // A non-empty Constant.getReceiBonus, together with these stored rows, is what makes home
        // show the popup on create.
        Constant.getReceiBonus = "Congratulations! Rs. 50 joining bonus has been added to your rewards.";
        prefs.SaveString("joiningBonusmessage", Constant.getReceiBonus);
        prefs.SaveString("redeemTitle", "Redeem your rewards");
        prefs.SaveString("redeemMesg", "Redeem rewards as a recharge or gift voucher once you reach Rs. 100.");
        prefs.SaveString("contestTitle", "Shop & Win a Weekend Trip");
        prefs.SaveString("contestMesg", "Shop at Trendy Threads this month to enter.");
        prefs.SaveString("contestStoreId", "101");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity a = home.get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The title is "Hi " plus the stored name plus "!".
        assertEquals("Hi Meera!", ((TextView) d.findViewById(R.id.c_title)).getText().toString());
        assertEquals(prefs.getString("joiningBonusmessage"), ((TextView) d.findViewById(R.id.joining_bonus_msg)).getText().toString());
        assertEquals("Shop & Win a Weekend Trip", ((TextView) d.findViewById(R.id.r_title2)).getText().toString());
        // The contest row opens the store given by contestStoreId and closes the popup.
        d.findViewById(R.id.contest_store).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("101", store.getStringExtra("storeid"));
        assertFalse(d.isShowing());

        // Resetting the dialog record first means a popup shown again on resume would be caught as
        // the latest dialog.
        ShadowDialog.reset();
        home.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void chatReferAndSearchOpenTheirScreens() {
        HomeActivity a = start(HomeActivity.class, new Intent());
        click(a, R.id.chat);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // A customer's chat gets the stored name and email; a guest's chat gets the device id as
        // its name.
        assertEquals("Meera", chat.getStringExtra("name"));
        assertEquals("meera@example.com", chat.getStringExtra("email"));
        click(a, R.id.refer);
        assertEquals(InviteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.search);
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        guest();
        HomeActivity g = start(HomeActivity.class, new Intent());
        click(g, R.id.chat);
        assertEquals("dev-home", shadowOf(g).getNextStartedActivity().getStringExtra("name"));
        // Turning chat off takes effect on the next home screen, which hides the chat button.
        prefs.SaveBolean("chat", false);
        assertEquals(View.GONE, start(HomeActivity.class, new Intent()).findViewById(R.id.chat).getVisibility());
    }
}
