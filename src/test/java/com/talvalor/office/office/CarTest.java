/*
 * Tests company car management from end to end. Helpers seed cars and a car approval flow straight
 * into the backend store. Others switch the manager's ViewPager to a page and return its list,
 * open a car's detail from a list, or choose a flow in the application form. The tests add a car
 * through the form with model, state, type, purchase date and photo. They borrow a free car
 * through an application approved by a backend call, return it and see it free again. They also
 * check that an application without a car is refused.
 */
package com.talvalor.office.office;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelector;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.activity.work.office.apply.CreateCarApplyActivity;
import com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity;
import com.talvalor.office.activity.work.office.car_manager.BorrowCarFragment;
import com.talvalor.office.activity.work.office.car_manager.CarDetialActivity;
import com.talvalor.office.activity.work.office.car_manager.CarManagerActivity;
import com.talvalor.office.activity.work.office.car_manager.CarTrademarkActicity;
import com.talvalor.office.activity.work.office.car_manager.CarTypeActicity;
import com.talvalor.office.activity.work.office.car_manager.CreateCarActivity;
import com.talvalor.office.activity.work.office.car_manager.FreeCarFragment;
import com.talvalor.office.activity.work.office.car_manager.RepairCarFragment;
import com.talvalor.office.entity.ApprovalProcessEntity;
import com.talvalor.office.entity.SelectApprovalTypeEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;

import backend.Store;
import backend.Store.Row;

import static com.talvalor.office.office.Office.call;
import static com.talvalor.office.office.Office.click;
import static com.talvalor.office.office.Office.open;
import static com.talvalor.office.office.Office.text;
import static com.talvalor.office.office.Office.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 7: company cars — added with a model, shown, borrowed through a car application, returned, repaired. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

    /**
     * Runs after each test so the screens one test opened do not carry into the next.
     */
    @After
    public void closeScreens() {
        Office.closeScreens();
    }

    /**
     * Dates are picked relative to the current year, last year for purchase and next year for the
     * borrowing period, so they fall in the past and the future whenever the tests run.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** A car of the seed company, as the stand-in keeps one; status 0 free, 2 under repair. */
    private static Row car(String model, String plate, String status) {
        // Writes straight into the store under its lock; the image path is built from the plate,
        // so plate 京C1 gives upload/car/京C1.png.
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            return store.insert("cars", new Row().with("company_id", "1").with("xinghao", model).with("xinghao_id", "")
                    .with("chepai", plate).with("type", "2").with("status", status).with("gouzhi_time", "2023-3-1")
                    .with("remark", "").with("img", "upload/car/" + plate + ".png"));
        }
    }

    /** The list of the car manager's page (0 free, 1 borrowed, 2 under repair). */
    private static AdapterView<?> page(CarManagerActivity cars, int index, Class<? extends Fragment> kind) {
        ((ViewPager) cars.findViewById(R.id.vp)).setCurrentItem(index);
        // Office.idle runs after switching so the page's fragment exists before the fragments are
        // searched.
        Office.idle();
        // Fragments are matched by class, so the page index passed and the class passed must name
        // the same page.
        for (Fragment fragment : cars.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return (AdapterView<?>) fragment.getView().findViewById(R.id.lv);
            }
        }
        // Fails the test when no fragment of that class is attached.
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    private static CarDetialActivity detail(AdapterView<?> list, String model, String plate) {
        // The row is found by model and clicked on its ll_car_state view; the plate on the detail
        // screen then confirms the right car opened.
        int position = Office.rowWith(list, model);
        BackendSupport.click(Office.row(list, position).findViewById(R.id.ll_car_state));
        CarDetialActivity detail = open(CarDetialActivity.class);
        BackendSupport.waitUntil("the car is shown", () -> plate.equals(text(detail, R.id.tv_num)));
        return detail;
    }

    /** An approval flow for car applications, approved by the sales manager's position. */
    private static String flow() {
        Store store = BackendSupport.backend().store;
        String name = Office.unique("用车流程");
        synchronized (store) {
            // The unique name is what pickFlow later matches; the single node with sort 1 makes it
            // a one-step flow.
            Row flow = store.insert("flows", new Row().with("company_id", "1").with("name", name).with("type", "16"));
            store.insert("flow_nodes", new Row().with("flow_id", flow.str("id")).with("job", "2").with("sort", "1"));
        }
        return name;
    }

    private static void pickFlow(CreateCarApplyActivity form, String name) {
        // The lambda receives the approval flow picker, whose list is searched by each entry's
        // node name.
        click(form, R.id.ll_select_way);
        Office.pick(form, ApprovalProcessActivity.class, picker -> {
            ListView list = (ListView) picker.findViewById(R.id.lv);
            BackendSupport.waitUntil("the approval flows", () -> list.getAdapter() != null);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((ApprovalProcessEntity.ResultBean) list.getAdapter().getItem(i)).getNode_name())) {
                    // No row view is passed; the position also serves as the id.
                    list.performItemClick(null, i, i);
                    return;
                }
            }
            // Thrown inside the picker when the named flow is absent, failing the test.
            throw new AssertionError("no flow " + name);
        });
    }

    @Test
    public void anAdminAddsACarWithItsModel() throws IOException {
        CarManagerActivity cars = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "车辆管理", CarManagerActivity.class);
        click(cars, R.id.rl_right);
        CreateCarActivity form = open(CreateCarActivity.class);
        String model = Office.unique("凯美瑞");
        click(form, R.id.ll_trademark);
        // In the model picker a new model is added through the dialog and then tapped in the model
        // grid, so the form gets the unique name.
        Office.pick(form, CarTrademarkActicity.class, picker -> {
            click(picker, R.id.rl_right);
            android.app.Dialog dialog = Office.showing(R.id.et_remark);
            ((EditText) dialog.findViewById(R.id.et_remark)).setText(model);
            BackendSupport.click(dialog.findViewById(R.id.tv_sure));
            RecyclerView models = (RecyclerView) picker.findViewById(R.id.rv);
            Office.tap(models, Office.itemWith(models, model));
        });
        assertEquals(model, text(form, R.id.tv_car_trademark));
        click(form, R.id.ll_state);
        // 空闲 is the state stored as status 0, as asserted below.
        Office.chooseInDialog("空闲");
        String plate = Office.unique("沪B");
        type(form, R.id.et_num, plate);
        click(form, R.id.ll_select_type);
        Office.pick(form, CarTypeActicity.class,
                picker -> Office.clickRow((AdapterView<?>) picker.findViewById(R.id.lv_car_trademark), "SUV"));
        Office.pickTime(form, R.id.ll_select_data, YEAR - 1, 8, 18, 0, 0);
        // A small temporary .jpg file is written and queued as PictureSelector's next selection,
        // so the image picker returns its path.
        File photo = File.createTempFile("car", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff});
        }
        PictureSelector.setNextSelection(Collections.singletonList(photo.getPath()));
        RecyclerView photos = (RecyclerView) form.findViewById(R.id.rv_recycler);
        // The photo grid shows its add cell once laid out; clicking that first cell's image takes
        // the queued file.
        BackendSupport.waitUntil("the add button shows", () -> photos.getChildCount() > 0);
        BackendSupport.click(photos.getChildAt(0).findViewById(R.id.iv_picture));
        click(form, R.id.rl_right);
        // The form finishing marks that the add has gone through, after which the request and the
        // stored row are checked.
        BackendSupport.waitUntil("the car is added", form::isFinishing);
        assertEquals("https POST /apis/car/add-car", BackendSupport.backend().lastCall("car/add-car"));

        Row car = Office.find("cars", "chepai", plate);
        assertEquals(model, car.str("xinghao"));
        assertEquals("2", car.str("type"));
        assertEquals("0", car.str("status"));
        Office.rowWith(page(cars, 0, FreeCarFragment.class), model);
    }

    @Test
    public void aCarIsBorrowedThroughAnApplicationReturnedAndRepaired() {
        // Two cars: a free one to borrow and one with status 2 that must appear on the repair
        // page.
        String model = Office.unique("途观");
        String plate = Office.unique("京C");
        Row car = car(model, plate, "0");
        String repaired = Office.unique("朗逸");
        car(repaired, Office.unique("京D"), "2");
        String flow = flow();
        CarManagerActivity cars = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "车辆管理", CarManagerActivity.class);
        Office.rowWith(page(cars, 2, RepairCarFragment.class), repaired);
        CarDetialActivity detail = detail(page(cars, 0, FreeCarFragment.class), model, plate);
        assertEquals("空闲", text(detail, R.id.tv_repair));
        // A free car's action reads 申请用车; once it is borrowed it reads 归还车辆, and the same rl_apply
        // view then returns the car.
        assertEquals("申请用车", text(detail, R.id.tv_reply));

        click(detail, R.id.rl_apply);
        CreateCarApplyActivity form = open(CreateCarApplyActivity.class);
        pickFlow(form, flow);
        // The period is one day next year, from 9:00 to 18:00.
        Office.pickTime(form, R.id.ll_sDate, YEAR + 1, 2, 3, 9, 0);
        Office.pickTime(form, R.id.ll_eDate, YEAR + 1, 2, 3, 18, 0);
        type(form, R.id.et_remark, "去机场接客户");
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the application is sent", form::isFinishing);
        // The application is found by car id, and its approval row supplies the approver and the
        // ids that the examine call needs.
        Row application = Office.find("applications", "che_id", car.str("id"));
        Row approval = Office.find("approvals", "application_id", application.str("id"));
        // The approver's decision is posted directly to the backend; after it the car is expected
        // on the borrowed page.
        call("examine/examine-result01", "user_id", approval.str("to_user"), "company_id", "1", "work_user_id",
                approval.str("id"), "work_id", application.str("id"), "is_cross", "1", "message", "同意");

        // The manager screen is opened again so that its lists load after the approval.
        CarManagerActivity again = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "车辆管理", CarManagerActivity.class);
        CarDetialActivity borrowed = detail(page(again, 1, BorrowCarFragment.class), model, plate);
        assertEquals("借用中", text(borrowed, R.id.tv_repair));
        assertEquals("去机场接客户", text(borrowed, R.id.tv_use));
        assertEquals("归还车辆", text(borrowed, R.id.tv_reply));
        click(borrowed, R.id.rl_apply);
        // Returning finishes the detail screen; the request and the application's returned flag
        // are checked next.
        BackendSupport.waitUntil("the car is returned", borrowed::isFinishing);
        assertTrue(BackendSupport.backend().lastCall("car/car-return").startsWith("https GET /apis/car/car-return"));
        // This is the row found earlier, so the flag written on return is read from the same
        // object.
        assertEquals("1", application.str("returned"));
        Office.rowWith(page(again, 0, FreeCarFragment.class), model);
    }

    @Test
    public void aCarApplicationNeedsACar() {
        // A car flow must exist for pickFlow below, even though the form is expected to stop
        // before sending.
        String flow = flow();
        // Signed in as a rep, the application is started from the general 申请 tile rather than from
        // a car, so no car is preset.
        Office.openTile(Office.REP, Office.PASSWORD, "申请");
        SelectApplyTypeActivity types = open(SelectApplyTypeActivity.class);
        ExpandableListView groups = (ExpandableListView) types.findViewById(R.id.elv_type);
        // Walks the type groups one by one; selecting a child in each lays out its grids so their
        // entries can be read, and the labelled break leaves all loops once 车辆申请 is clicked.
        pick:
        for (int group = 0; group < groups.getExpandableListAdapter().getGroupCount(); group++) {
            groups.setSelectedChild(group, 0, true);
            Office.idle();
            for (int i = 0; i < groups.getChildCount(); i++) {
                GridView grid = (GridView) groups.getChildAt(i).findViewById(R.id.gv_type);
                // Child views without a gv_type grid give null and are passed over.
                for (int k = 0; grid != null && k < grid.getAdapter().getCount(); k++) {
                    if ("车辆申请".equals(((SelectApprovalTypeEntity) grid.getAdapter().getItem(k)).getName())) {
                        grid.performItemClick(null, k, k);
                        break pick;
                    }
                }
            }
        }
        CreateCarApplyActivity form = open(CreateCarApplyActivity.class);
        pickFlow(form, flow);
        type(form, R.id.et_remark, "没有选车");
        // Submitting without a car must be refused with the 车辆未选择 toast, and no application with
        // this remark may be stored.
        click(form, R.id.rl_right);
        assertEquals("车辆未选择", Office.toast());
        assertNull(Office.find("applications", "remark", "没有选车"));
    }
}
