package com.talvalor.office.activity.work.office.car_manager;

/**
 * The third page of the car manager: the paged list of cars under repair (status "2"), as the
 * lent-out page lists its cars.
 */
public class RepairCarFragment extends BorrowCarFragment {

    @Override
    protected String status() {
        // Only the status filter is overridden; everything else is inherited from
        // BorrowCarFragment.
        return "2";
    }
}
