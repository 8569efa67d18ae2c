/*
 * Builds a side drawer menu from MenuModel. onCreate takes the host activity as the
 * NavigationListener and creates the model. onCreateView finds the views and calls refreshMenus,
 * which reloads the model and fills four RecyclerViews, each with its own MenuAdapter. Each row
 * sets its icon, title and an optional tag or badge from its SideMenuItem's type and flags. A row
 * click hands the host a DrawerCallback, and only when the host runs onDrawerClosed does the
 * adapter start the matching screen, log events, clear one-shot flags and rebind its rows.
 */
package com.brivetix.app.modules.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.app.R;
import com.dorbevia.app.a.u.m.AMActivity;
import com.dorbevia.app.b.u.BFActivity;
import com.dorbevia.app.m.c.CCActivity;
import com.dorbevia.app.m.f.FActivity;
import com.dorbevia.app.m.i.VActivity;
import com.dorbevia.app.m.i.VRActivity;
import com.dorbevia.app.m.m.MainActivity;
import com.dorbevia.app.m.n.NMActivity;
import com.dorbevia.app.m.p.PBActivity2;
import com.dorbevia.app.m.p.PMActivity;
import com.dorbevia.app.m.p.a.BSActivity;
import com.dorbevia.app.m.s.JCActivity;
import com.dorbevia.app.m.s.SActivity;
import com.dorbevia.app.m.s.SBActivity;
import com.dorbevia.applock.activity.AppLockerActivity;
import com.brivetix.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import crypto.VipManager;
import crypto.FacebookLiker;
import crypto.VipSubscription;
import crypto.MenuModel;
import crypto.SideMenuItem;
import crypto.EventTracker;
import crypto.StatsReporter;
import crypto.DimenUtil;
import crypto.UpdateChecker;
import crypto.Prefs;
import crypto.ExtraKeys;

///tag:侧栏菜单的Fragment
public class NavigationFragment extends BaseFragment {
	/**
	 * Receives close requests and row selections. It is the host activity itself.
	 */
	private NavigationListener listener;

	private MenuModel menuData;

	private ImageView closeButton;

	private CardView topCard = null;
	private RecyclerView listRecycler = null;
	private RecyclerView extraRecycler;
	private CardView listCard = null;
	private RecyclerView toolRecycler;
	private RecyclerView bottomRecycler;

	private MenuAdapter listAdapter;
	private MenuAdapter toolAdapter;
	private MenuAdapter bottomAdapter;
	private MenuAdapter extraAdapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host activity must implement NavigationListener, or this cast throws
		// ClassCastException when the fragment is created.
		listener = (NavigationListener)getActivity();
		menuData = new MenuModel();

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ch, container, false);

		// These views stay null until this runs, so refreshMenus works only after onCreateView.
		topCard = view.findViewById(R.id.q8);
		listCard = view.findViewById(R.id.qa);
		listRecycler = view.findViewById(R.id.q_);
		toolRecycler = view.findViewById(R.id.qc);
		bottomRecycler = view.findViewById(R.id.qe);
		extraRecycler = view.findViewById(R.id.qg);
		closeButton = view.findViewById(R.id.q7);
		// The close button only asks the host to close the drawer. Nothing changes here.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCloseRequested();
				}
			}
		});

		refreshMenus();
		return view;
	}

	/**
	 * Reloads the model, then builds a fresh layout manager and adapter for each of the four
	 * lists. This replaces the old adapters instead of updating them. The top list uses one
	 * column, and the tool, bottom and extra lists use two.
	 */
	public void refreshMenus() {
		boolean hasList = false;
		menuData.refresh();
		List<SideMenuItem> list = menuData.getListItems();
		// A null or empty top list hides the whole top card, and hasList stays false.
		if (list != null) {
			if (list.size() > 0) {
				hasList = true;
				topCard.setVisibility(View.VISIBLE);
				GridLayoutManager listLayoutManager = new GridLayoutManager(getActivity(), 1);
				listRecycler.setLayoutManager(listLayoutManager);
				listAdapter = new MenuAdapter(getActivity(), menuData.getListItems());
				listRecycler.setAdapter(listAdapter);
			} else {
				topCard.setVisibility(View.GONE);
			}
		} else {
			topCard.setVisibility(View.GONE);
		}
		// The card below loses its 12dp gap when the top card is hidden. For example, an empty
		// list gives a topMargin of 0, and one or more items give DimenUtil.dpToPx(12).
		if (!hasList) {
			((ViewGroup.MarginLayoutParams)listCard.getLayoutParams()).topMargin = 0;
		} else {
			((ViewGroup.MarginLayoutParams)listCard.getLayoutParams()).topMargin = DimenUtil.dpToPx(12);
		}

		GridLayoutManager toolLayoutManager = new GridLayoutManager(getActivity(), 2);
		toolRecycler.setLayoutManager(toolLayoutManager);
		toolAdapter = new MenuAdapter(getActivity(), menuData.getToolItems());
		toolRecycler.setAdapter(toolAdapter);

		GridLayoutManager bottomLayoutManager = new GridLayoutManager(getActivity(), 2);
		bottomRecycler.setLayoutManager(bottomLayoutManager);
		bottomAdapter = new MenuAdapter(getActivity(), menuData.getBottomItems());
		bottomRecycler.setAdapter(bottomAdapter);

		GridLayoutManager extraLayoutManager = new GridLayoutManager(getActivity(), 2);
		extraRecycler.setLayoutManager(extraLayoutManager);
		extraAdapter = new MenuAdapter(getActivity(), menuData.getExtraItems());
		extraRecycler.setAdapter(extraAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Binds one section's SideMenuItem list. The shared row layout e7 holds an icon, a title, a
	 * tag and a new badge.
	 */
	class MenuAdapter extends RecyclerView.Adapter {

		private Context context;
		/**
		 * The constructor replaces this empty list with the list it is given, so getItemCount uses
		 * the caller's list.
		 */
		private List<SideMenuItem> items = new ArrayList<SideMenuItem>();

		MenuAdapter(Context context, List<SideMenuItem> items) {
			this.items = items;
			this.context = context;
		}

		public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.e7, parent, false);
			return new ItemViewHolder(view);
		}

		public void bindItemViewHolder(final ItemViewHolder holder, int position) {
			// This guard skips binding when the list is empty. RecyclerView asks for no rows in
			// that case anyway, because getItemCount returns 0.
			if (items.size() > 0) {
				final SideMenuItem item = items.get(position);
				// Icon and title are reset from the item on every bind, so the VIP icon swap and
				// the FEEDBACK "VIP " prefix below never carry over to a recycled row or stack up
				// on rebind.
				holder.iconView.setImageResource(item.iconRes);
				holder.titleView.setText(item.titleRes);
				// A recycled row may hold another row's tag: each branch shows its own.
				holder.tagView.setVisibility(View.GONE);
				switch (item.type) {
					case APP_LOCK:
						// The new badge shows until the app lock row is first clicked, which sets
						// is_click_new_item.
						if (!Prefs.getBoolean("is_click_new_item", false)) {
							holder.newBadge.setVisibility(View.VISIBLE);
						} else {
							holder.newBadge.setVisibility(View.GONE);
						}
						// This display event is logged on every bind, including rebinds from
						// notifyDataSetChanged.
						StatsReporter.logDisplay("SideAppLockCli");
						break;
					case BIG_FILE:
						if (item.showBigFileTag) {
							holder.tagView.setVisibility(View.VISIBLE);
							holder.tagView.setBackgroundResource(R.drawable.du);
							holder.tagView.setText(R.string.u9);
						} else {
							holder.tagView.setVisibility(View.GONE);
						}
						break;
					case SCHEDULED_BOOST:
						// There is no else branch. The reset above already hid the tag when
						// showScheduledBoostTag is false.
						if (item.showScheduledBoostTag) {
							holder.tagView.setVisibility(View.VISIBLE);
							holder.tagView.setBackgroundResource(R.drawable.f9);
							holder.tagView.setText(R.string.ul);
						}
						break;
					case VIP:
						if (item.showVipTag) {
							holder.tagView.setVisibility(View.VISIBLE);
							holder.tagView.setBackgroundResource(R.drawable.du);
							holder.tagView.setText(R.string.u_);
						} else {
							holder.tagView.setVisibility(View.GONE);
						}
						// Replaces the icon set above when VipManager reports a VIP icon.
						if (VipManager.getInstance().hasVipIcon()) {
							holder.iconView.setImageResource(R.drawable.jo);
						}
						break;
					case FEEDBACK:
						// For VIP users the title becomes "VIP " followed by the item's own title
						// string.
						if (VipManager.getInstance().isVip()) {
							holder.titleView.setText("VIP " + getContext().getResources().getString(item.titleRes));
						}
						break;
					default:
						break;
				}
				// A new listener is set on every bind, which replaces the one left by the row's
				// previous item.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							// The click starts nothing itself. The item's action runs only when
							// the host invokes onDrawerClosed on this callback.
							listener.onItemSelected(new MainActivity.DrawerCallback() {
								@Override
								public void onDrawerClosed() {
									// This runs after the host calls back, so getActivity or
									// getContext is read at that moment, not at click time.
									switch (item.type) {
										case APP_LOCK:
											// On the first app lock click, this sets the flag that
											// hides the badge and asks the host to close. Later
											// clicks skip both and only open the locker.
											if (!Prefs.getBoolean("is_click_new_item", false)) {
												Prefs.putBoolean("is_click_new_item", true);
												listener.onCloseRequested();
											}
											StatsReporter.logClick("SideAppLockCli");
											Intent intent = new Intent(getContext(), AppLockerActivity.class);
											intent.putExtra(ExtraKeys.AppLock.KEY, ExtraKeys.AppLock.Value.SIDEBAR);
											startActivity(intent);
											break;
										case JUNK_CLEANER:
											StatsReporter.logClick("SideCleanCli");
											startActivity(new Intent()
													.setClass(getActivity(), JCActivity.class)
													.putExtra("source", "Leftside"));
											EventTracker.track("Click_CleanRubbish_Leftside");
											break;
										case PHOTO_CLEANER:
											startActivity(new Intent(getActivity(), PMActivity.class)
													.putExtra("source", "Leftside"));
											EventTracker.track("Click_PhotoManager_Leftside");
											break;
										case APP_MANAGER:
											StatsReporter.logClick("SideAppManagerCli");
											startActivity(new Intent()
													.setClass(getActivity(), AMActivity.class)
													.putExtra("source", "Leftside"));
											EventTracker.track("Click_AppManager_Leftside");
											// Records when the app manager was last opened from
											// the drawer.
											Prefs.putLong("am_last_used_time", System.currentTimeMillis());
											break;
										case PHONE_BOOST:
											startActivity(new Intent()
													.setClass(getActivity(), PBActivity2.class)
													.putExtra("source", "Leftside"));
											EventTracker.track("Click_PhoneBoost_Leftside");
											StatsReporter.logClick("SideBoostCli");
											break;
										case BIG_FILE:
											startActivity(new Intent()
													.setClass(getActivity(), BFActivity.class)
													.putExtra("source", "Leftside"));
											EventTracker.track("Click_Leftside_BigFileClean");
											// The persisted flag and the in-memory item flag are
											// both cleared. The notifyDataSetChanged call below
											// then hides the tag at once, and the next
											// refreshMenus should not show it again.
											Prefs.putBoolean("is_trigger_big_file_red", false);
											item.showBigFileTag = false;
											break;
										case SCHEDULED_BOOST:
											// Scheduled boost opens only for VIP users. Everyone
											// else is sent to VActivity.
											if (VipManager.getInstance().isVip()) {
												startActivity(new Intent()
														.setClass(getActivity(), SBActivity.class)
														.putExtra("source", "Leftside"));
											} else {
												startActivity(new Intent()
														.setClass(getActivity(), VActivity.class)
														.putExtra("source", "Leftside"));
											}
											EventTracker.track("Click_ScheduledBoost_Leftside");
											break;
										case CPU_COOLER:
											startActivity(new Intent()
													.setClass(getActivity(), CCActivity.class).putExtra("source", "Leftside"));
											EventTracker.track("Click_CPUCooler_Leftside");
											StatsReporter.logClick("SideCpuCli");
											break;
										case BATTERY_SAVER:
											startActivity(new Intent()
													.setClass(getActivity(), BSActivity.class).putExtra("source", "Leftside"));
											EventTracker.track("Click_BatterySaver_Leftside");
											StatsReporter.logClick("SideBatteryCli");
											break;
										case NETWORK:
											startActivity(new Intent()
													.setClass(getActivity(), NMActivity.class)
													.putExtra("source", "Leftside"));
											EventTracker.track("Click_NetworkAnalysis_Leftside");
											break;
										case SETTING:
											StatsReporter.logClick("SideSettingCli");
											EventTracker.track("Click_Settings_Leftside");
											startActivity(new Intent()
													.setClass(getActivity(), SActivity.class));
											break;
										case VIP:
											VipSubscription subscription = VipManager.getInstance().getSubscription();
											// A null subscription counts the same as not
											// subscribed, so those users get VActivity instead of
											// VRActivity.
											if (subscription != null && subscription.isSubscribed()) {
												startActivity(new Intent()
														.setClass(getActivity(), VRActivity.class));
											} else {
												startActivity(new Intent()
														.setClass(getActivity(), VActivity.class));
											}
											EventTracker.track("Click_VIP_Leftside");
											// Clears the VIP tag in Prefs and on the item, the
											// same way as the big file case.
											Prefs.putBoolean("is_vip_show", false);
											item.showVipTag = false;
											break;
										case FEEDBACK:
											StatsReporter.logClick("SideFeedbackCli");
											if (VipManager.getInstance().isVip()) {
												EventTracker.track("Click_VIP_Feedback_Leftside");
											} else {
												EventTracker.track("Click_Feedback_Leftside");
											}
											startActivity(new Intent()
													.setClass(getActivity(), FActivity.class));
											break;
										case LIKE:
											// Like and update hand the host activity to a helper
											// instead of starting an activity here.
											FacebookLiker.like(getActivity());
											EventTracker.track("Click_FaceBook_Like_Leftside");
											break;
										case UPDATE:
											StatsReporter.logClick("SideUpdateCli");
											UpdateChecker.check(getActivity());
											EventTracker.track("Click_Update_Leftside");
											break;
										default:
											break;
									}
									// Rebinds every row of this adapter only, so the tags and
									// badge cleared above disappear at once. The other three
									// sections keep their current rows until refreshMenus runs.
									notifyDataSetChanged();
								}
							});
						}
					}
				});
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// These overrides only cast to ItemViewHolder. Every holder comes from
			// createItemViewHolder, so the cast in onBindViewHolder holds.
			return createItemViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItemViewHolder((ItemViewHolder)holder, position);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}

	/**
	 * Holds the four row views, looked up once per inflated row and reused on rebinding.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {

		private ImageView iconView;
		private TextView titleView;
		private TextView tagView;
		private TextView newBadge = null;

		ItemViewHolder(View itemView) {
			super(itemView);

			iconView = itemView.findViewById(R.id.uv);
			titleView = itemView.findViewById(R.id.se);
			tagView = itemView.findViewById(R.id.uw);
			newBadge = itemView.findViewById(R.id.ux);
		}
	}

	/**
	 * The host's side of the drawer. onItemSelected receives a callback, and the host must call
	 * its onDrawerClosed for the chosen item's action to run at all.
	 */
	public interface NavigationListener {
		void onItemSelected(MainActivity.DrawerCallback callback);
		void onCloseRequested();
	}
}
