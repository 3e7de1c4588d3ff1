/*
 * Backs an ExpandableListView with two parallel lists. mGroups holds the group titles, and
 * mChildren holds that group's bookings at the same index. Group views use a one-line platform
 * layout. Child views use a two-line layout: reference and status on the first line, pickup date
 * and the fare picked by journey type on the second. Both lists are kept by reference, so after
 * changing them the caller must notify the list or replace the adapter.
 */
package base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import base.miscutilities.BookingDetailsModel;

import java.util.ArrayList;

/**
 * The bookings list: one group a name (Active, History, Future), one child row a booking.
 */
public class MainBookingsAdapter extends BaseExpandableListAdapter {

    /** Lets a row ask the screen to reload the bookings. */
    public interface RefreshDelegate {
        void update();
    }

    /**
     * mGroups and mChildren must have the same size, because getChildrenCount looks up mChildren
     * by group position and a shorter mChildren throws.
     */
    private final ArrayList<String> mGroups;
    private final ArrayList<ArrayList<BookingDetailsModel>> mChildren;
    private final LayoutInflater mInflater;

    /** No row of this list asks for a reload, so the delegate is not kept. */
    public MainBookingsAdapter(ArrayList<String> groups,
                               ArrayList<ArrayList<BookingDetailsModel>> children,
                               Context context, RefreshDelegate delegate) {
        mGroups = groups;
        mChildren = children;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions and repeat across groups, which is why hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled view; a recycled view keeps its layout
        // and gets only its text replaced.
        if (convertView == null)
            convertView = mInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mGroups.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        BookingDetailsModel model = mChildren.get(groupPosition).get(childPosition);
        // Journey type 1 shows the one-way fare; any other value, 0 included, shows the return
        // fare. E.g. type 2 with return fare 22.5 ends the second line with "Fare: 22.5".
        String fare = model.getJournyType() == 1 ? model.getOneWayFare() : model.getReturnFare();
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(model.getRefrenceNo() + "  " + model.getStatus());
        ((TextView) convertView.findViewById(android.R.id.text2))
                .setText(model.getPickUpDate() + "  Fare: " + fare);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
