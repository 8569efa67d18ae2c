/*
 * Shows the installed apps in a sortable RecyclerView list, with a StateView that switches between
 * loading, empty and content. When the view is created, the fragment registers for package change
 * events. On Android O and above without usage permission, it shows a dialog whose continue button
 * requests that permission, and the result runs the same check again; otherwise it starts
 * AppLoadTask. AppLoadTask scans and sorts the apps in doInBackground, inserts a placeholder item
 * and fills the shared apps list. It then starts a background size refresh that writes code and
 * data sizes onto snapshot copies of the same AppItem objects. The sort view, the package add and
 * remove handlers and the loader all change that one list and then notify the adapter.
 */
package com.brivetix.appmanager.ui.apkinstall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetix.appmanager.view.SortTypeView;
import com.brivetix.appmanager.view.StateView;
import com.brivetix.common.base.BaseActivity;
import com.brivetix.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import core.ActivityHelper;
import core.AppChangeListener;
import core.AppDetailsLoader;
import core.AppItem;
import core.AppItemClickListener;
import core.AppListDivider;
import core.AppManagerLib;
import core.AppScanner;
import core.BackgroundExecutor;
import core.BackgroundTask;
import core.IconLoader;
import core.InstallAppAdapter;
import core.InstallTimeComparator;
import core.NameComparator;
import core.R;
import core.SizeCallback;
import core.SizeComparator;
import core.UsagePermissionHelper;

public class InstallAppFragment extends BaseFragment implements AppChangeListener {

    private RecyclerView recyclerView;
    private InstallAppAdapter adapter;
    private StateView stateView;
    private SortTypeView sortView;

    /**
     * Backing list handed to the adapter; it is only changed in place (clear, addAll, add, remove,
     * sort) and never reassigned, so the adapter always sees the current contents.
     */
    private List<AppItem> apps = new ArrayList<>();

    private boolean permissionChecking = false;

    /**
     * Kept so onDestroyView can dismiss a dialog that is still showing.
     */
    private Dialog permissionDialog = null;

    public static Fragment newInstance() {
        return new InstallAppFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here (false): the fragment manager adds the returned view itself.
        return inflater
                .inflate(R.layout.fragment_app_uninstall,
                        container,
                        false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Package add and remove events reach addPackage and removePackage while the view exists.
        AppManagerLib.addAppChangeListener(this);
        // Runs after initViews, so AppLoadTask.onPreExecute and onPostExecute find stateView and
        // the adapter already set up.
        loadOrRequestPermission();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.app_recyclerview);
        stateView = view.findViewById(R.id.stateView);
        sortView = view.findViewById(R.id.sort_view);
        stateView.setEmptyText(getString(R.string.appmanager_empty));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new AppListDivider(getContext(), LinearLayoutManager.VERTICAL));
        // The adapter holds this same apps list, so later in-place changes appear after a notify.
        adapter = new InstallAppAdapter(apps);
        adapter.setItemClickListener(new AppItemClickListener((BaseActivity) getActivity()));
        recyclerView.setAdapter(adapter);
        sortView.setOnClickSortTypeListener(new SortTypeView.OnSortTypeListener() {
            @Override
            public void onClick(int type) {
                // sortAndRefresh reads the choice itself from sortView.getSelectedIndex, which
                // SortTypeView sets before it calls this listener.
                sortAndRefresh();
            }
        });
    }

    /**
     * Used on Android O and above: loads details for a snapshot of apps on a background thread,
     * then asks AppScanner.querySizeV26 for each package's sizes and stores them on the shared
     * AppItem objects, so the adapter shows them after a notify.
     */
    private void refreshAppSizes() {
        // A copy taken on the UI thread: sorting, adds and removes change apps meanwhile.
        final List<AppItem> items = new ArrayList<>(apps);
        BackgroundExecutor.run(new Runnable() {
            @Override
            public void run() {
                if (apps == null)
                    return;

                AppDetailsLoader.loadDetails(items);
                for (int i = 0; i < items.size(); i++) {
                    final AppItem appItem = items.get(i);
                    final int pos = i;
                    AppScanner.querySizeV26(appItem.getPackageName(), new SizeCallback() {
                        @Override
                        public void onSizeResult(long codeSize, long dataSize) {
                            appItem.setCodeSize(codeSize);
                            appItem.setDataSize(dataSize);
                            // Sizes are stored before this check; only the redraw is skipped once
                            // the activity is gone or finishing.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the callback for the copy's last item redraws, so the
                                    // list is redrawn once instead of once per app.
                                    if (pos == items.size() - 1) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                }

            }
        });
    }

    /**
     * Sorts by the sort view's current choice: index 0 by install time, 1 by size, 2 by name, and
     * any other index keeps the order. The comparators also move the placeholder, so it is then
     * taken out and put back at its fixed slot.
     */
    private void sortAndRefresh() {
        // An empty list holds neither apps nor a placeholder, so nothing is sorted and the state
        // view keeps its current state.
        if (apps.size() == 0)
            return;

        switch (sortView.getSelectedIndex()) {
            case 0:
                Collections.sort(apps, new InstallTimeComparator());
                break;
            case 1:
                Collections.sort(apps, new SizeComparator());
                break;
            case 2:
                Collections.sort(apps, new NameComparator());
                break;
        }

        // Only the first placeholder is removed; the break ends the for-each right after the
        // removal, so the changed list is never iterated further.
        for (AppItem app : apps) {
            if (app.isPlaceholder()) {
                apps.remove(app);
                break;
            }
        }
        // the placeholder item goes back to position 2, or to the end of a shorter list; a list
        // left with no app gets none and shows EMPTY, one with apps shows them
        if (!apps.isEmpty())
            apps.add(apps.size() >= 2 ? 2 : apps.size(), AppItem.createPlaceholder());
        // For example, five apps plus the placeholder become six entries with the placeholder at
        // index 2, while one app becomes two entries with it at index 1.
        stateView.setState(apps.isEmpty() ? StateView.ViewState.EMPTY : StateView.ViewState.CONTENT);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void checkPermission() {
        if (isActive()) {

        }
    }


    /**
     * Linear scan by package name; a null name never matches, so the result is false.
     */
    private boolean containsPackage(String packageName) {
        boolean contains = false;
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            AppItem appItem = apps.get(i);
            if (packageName != null && packageName.equals(appItem.getPackageName())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Skips packages already listed. Otherwise it builds an AppItem from PackageManager data on a
     * background thread and queries its sizes. Only in the size callback is the item added to apps
     * on the UI thread and the list re-sorted, so a new app appears with its size and in its
     * sorted place.
     */
    @Override
    public void addPackage(final String packageName, boolean isUpdated) {
        if (containsPackage(packageName)) {
            return;
        }
        BackgroundExecutor.run(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager pm = AppManagerLib.context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                    ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                    final AppItem app = new AppItem();
                    app.setPackageName(packageName);
                    app.setVersionName(packageInfo.versionName);

                    app.setAppName(String.valueOf(pm.getApplicationLabel(packageInfo.applicationInfo)));
                    app.setSourceDir(info.sourceDir);
                    app.setIcon(IconLoader.getInstance().loadIcon(info));

                    app.setInstallTime(packageInfo.firstInstallTime);
                    AppScanner.querySize(packageName, new SizeCallback() {
                        @Override
                        public void onSizeResult(long codeSize, long dataSize) {
                            app.setCodeSize(codeSize);
                            app.setDataSize(dataSize);

                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    apps.add(app);
                                    sortAndRefresh();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    AppDetailsLoader.loadDetails(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes the first entry with that package name, then re-sorts, which also puts the
     * placeholder back and sets EMPTY when no app is left. A null or unknown name removes nothing
     * but still re-sorts.
     */
    @Override
    public void removePackage(String packageName) {
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            AppItem appItem = apps.get(i);
            if (packageName != null && packageName.equals(appItem.getPackageName())) {
                // The break is required: size was read before the loop, and the list has just
                // shrunk.
                apps.remove(appItem);
                break;
            }
        }

        sortAndRefresh();
    }

    /**
     * Full reload: shows LOADING, scans the installed apps in doInBackground, then in
     * onPostExecute moves them into apps and starts the size refresh that matches the Android
     * version.
     */
    class AppLoadTask extends BackgroundTask<Void, Void, List<AppItem>> {

        private AppLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            stateView.setState(StateView.ViewState.LOADING);
        }

        @Override
        protected List<AppItem> doInBackground(Void... params) {
            List<AppItem> loaded = AppScanner.loadInstalledApps(AppManagerLib.context);

            // Install-time order matches sort index 0, the sort view's default selection.
            Collections.sort(loaded, new InstallTimeComparator());

            AppItem placeholder = AppItem.createPlaceholder();
            // The placeholder goes at index 2, or at index 1 after a single app, and is left out
            // when nothing was found; for example, five apps give app, app, placeholder, app, app,
            // app.
            if (loaded.size() != 0) {
                if (loaded.size() == 1) {
                    loaded.add(placeholder);
                } else {
                    loaded.add(2, placeholder);
                }
            }
            return loaded;
        }

        @Override
        protected void onPostExecute(List<AppItem> list) {
            super.onPostExecute(list);
            // The list holds the placeholder whenever it holds an app, so a size above 0 means at
            // least one app was found.
            if (list.size() > 0) {
                stateView.setState(StateView.ViewState.CONTENT);
            } else {
                stateView.setState(StateView.ViewState.EMPTY);
            }

            // Filled in place rather than replaced, because the adapter holds this same list.
            apps.clear();
            apps.addAll(list);
            adapter.notifyDataSetChanged();

            // Android O and above query sizes with querySizeV26 in refreshAppSizes; older versions
            // use querySize in refreshSizes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                refreshAppSizes();
            } else {
                refreshSizes();
            }
        }

        /**
         * Same flow as refreshAppSizes, but sizes come from AppScanner.querySize, for versions
         * below O; only the callback for the snapshot's last item redraws.
         */
        private void refreshSizes() {
            final List<AppItem> items = new ArrayList<>(apps);
            BackgroundExecutor.run(new Runnable() {
                @Override
                public void run() {
                    if (apps == null)
                        return;

                    AppDetailsLoader.loadDetails(items);
                    for (int i = 0; i < items.size(); i++) {
                        final AppItem appItem = items.get(i);
                        final int pos = i;
                        AppScanner.querySize(appItem.getPackageName(), new SizeCallback() {
                            @Override
                            public void onSizeResult(long codeSize, long dataSize) {
                                appItem.setCodeSize(codeSize);
                                appItem.setDataSize(dataSize);
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pos == items.size() - 1) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * Below Android O no usage permission is checked. permissionChecking keeps a second dialog
     * from opening while one is pending; closing the dialog in any way clears it.
     */
    private void loadOrRequestPermission() {
        boolean hasPermission;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !UsagePermissionHelper.hasPermission(getContext())) {
            hasPermission = false;
        } else {
            hasPermission = true;
        }

        if (hasPermission) {
            new AppLoadTask().execute();
        } else if (!permissionChecking) {
            permissionChecking = true;
            // With permission the list loads at once; on the dialog path, the continue button's
            // request comes back through onActivityResult with request code 100 and reaches this
            // check again.
            showPermissionDialog(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so that package events stop calling addPackage and removePackage once the
        // views are gone.
        AppManagerLib.removeAppChangeListener(this);
        if (permissionDialog != null &&
                permissionDialog.isShowing()) {
            // Dismissing here also runs the dismiss listener, which clears permissionChecking.
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A show is logged only when the fragment is both resumed and visible to the user:
        // onResume and onPause check the hint, while setUserVisibleHint checks whether the
        // fragment is resumed.
        if (getUserVisibleHint()) {
            trackPageVisibility(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            trackPageVisibility(false, false);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            trackPageVisibility(isVisibleToUser, true);
        }
    }

    /**
     * Only a show logs an event; calls with show false and the second flag have no effect.
     */
    public void trackPageVisibility(boolean show, boolean setUserVisibleHint) {
        if (show) {
            AppManagerLib.logEvent("Show_APPManager_UninstallPage");
        }
    }

    /**
     * Cancel closes the hosting activity. Continue requests usage access with request code 100,
     * and onActivityResult answers that by checking the permission again.
     */
    public void showPermissionDialog(Context context) {
        permissionDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.software_usage_permission_title)
                .setMessage(R.string.software_usage_permission_desc)
                .setNegativeButton(R.string.software_usage_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        permissionChecking = false;
                        if (getActivity() != null) {
                            getActivity().finish();
                            ActivityHelper.onFinish(getActivity());
                        }
                    }
                })
                .setPositiveButton(R.string.software_usage_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        permissionChecking = false;
                        UsagePermissionHelper.requestPermission(InstallAppFragment.this, 100);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Back, an outside tap or onDestroyView close it too: it may show again.
                        permissionChecking = false;
                    }
                })
                .create();
        permissionDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 is the one showPermissionDialog uses; on return the permission is checked
        // again, so the list either loads or the dialog opens again.
        switch (requestCode) {
            case 100:
                loadOrRequestPermission();
                break;
        }
    }
}
