/*
 * Lists stored notifications in a RecyclerView, reading them from NotificationsDatabase in a
 * background AsyncTask and deleting a row from the database when it is swiped left. The adapter is
 * built over the same notifications list instance, so the fragment changes that list and then
 * notifies the adapter. Pull-to-refresh clears the list and reruns the load, and the load task
 * turns off the refresh spinner when it finishes. onCreateView creates the adapter before starting
 * the first load, because onPostExecute notifies it.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.adapters.NotificationAdapter;
import com.jalbeto.himachalikhabar.database.NotificationsDatabase;
import com.jalbeto.himachalikhabar.models.NotificationItem;
import com.jalbeto.himachalikhabar.others.SwipeItemCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple fragment subclass.
 * Use the {@link NotificationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotificationFragment extends Fragment implements SwipeItemCallback.OnSwipeListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private NotificationAdapter adapter;

    /**
     * Passed to NotificationAdapter by reference, so every add or remove here must be followed by
     * the matching adapter notify call.
     */
    private List<NotificationItem> notifications = new ArrayList<>();

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_notification_fragments, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.notificationRecycler);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.notificationSwipeToRefresh);

        //Refresh Layout
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500)
        );

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list first makes the appended results replace, not duplicate, the
                // rows already shown.
                notifications.clear();
                adapter.notifyDataSetChanged();
                new LoadNotificationsTask().execute();
            }
        });

        //Recycler
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //Animation
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(controller);

        //Adapter
        // specify an adapter
        adapter = new NotificationAdapter(notifications, getActivity());
        recyclerView.setAdapter(adapter);

        // swipe to the left deletes a notification
        SwipeItemCallback swipeItemCallback = new SwipeItemCallback(0, ItemTouchHelper.LEFT, this);
        ItemTouchHelper helper = new ItemTouchHelper(swipeItemCallback);
        helper.attachToRecyclerView(recyclerView);


        //Load Data
        new LoadNotificationsTask().execute();
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
            // Only item rows are handled; a swipe on any other holder type leaves both the list
            // and the database unchanged.
            if(viewHolder instanceof NotificationAdapter.ItemViewHolder){
                // The item is read before removeItem, because after removal that position refers
                // to the following row; the captured object is then deleted off the main thread.
                NotificationItem notification = notifications.get(position);
                adapter.removeItem(viewHolder.getAdapterPosition());
                new DeleteNotificationTask().execute(notification);
            }
    }

    private class LoadNotificationsTask extends AsyncTask<Void, Void, List<NotificationItem>> {

        @Override
        protected List<NotificationItem> doInBackground(Void... voids) {
            // The database read is blocking, so it runs here rather than on the main thread, and
            // it returns the whole table.
            List<NotificationItem> notificationList = NotificationsDatabase.getInstance(getContext())
                    .notificationDao()
                    .getAll();

            return notificationList;
        }

        @Override
        protected void onPostExecute(List<NotificationItem> loadedNotifications) {
            super.onPostExecute(loadedNotifications);
            // New rows are appended, so their range starts at the old size: with 3 rows present
            // and 5 loaded, the list grows to 8 and the adapter hears of 5 inserts starting at 8 -
            // 5 = 3.
            notifications.addAll(loadedNotifications);
            for (NotificationItem notification : notifications){
                Log.e("Notification", "ID: "+ notification.getId());
            }
            adapter.notifyItemRangeInserted(notifications.size() - loadedNotifications.size(), loadedNotifications.size());
            // Only true after a pull-to-refresh; on the first load from onCreateView the spinner
            // is not showing.
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private class DeleteNotificationTask extends AsyncTask<NotificationItem, Void, Void> {

        @Override
        protected Void doInBackground(NotificationItem... notificationItems) {
            // Only the first argument is deleted; onSwiped calls execute with exactly one item.
            NotificationsDatabase.getInstance(getContext()).notificationDao().delete(notificationItems[0]);
            return null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
