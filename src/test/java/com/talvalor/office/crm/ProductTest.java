/*
 * Drives the product screens as the seed admin and checks the saved rows in the backend store.
 * Screens are reached by logging in, clicking the work-grid tile and building each activity from
 * the intent the app started. The category and depot pickers are built separately from the product
 * form, so their results are handed back to it by hand. The second test seeds a product through an
 * endpoint, then checks its details and an edit, including the empty-name refusal both forms
 * share.
 */
package com.talvalor.office.crm;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.product.CreatProductActivity;
import com.talvalor.office.activity.work.sell.product.EditProductActivity;
import com.talvalor.office.activity.work.sell.product.ProductActivity;
import com.talvalor.office.activity.work.sell.product.ProductDepotActivity;
import com.talvalor.office.activity.work.sell.product.ProductDetailsActivity;
import com.talvalor.office.activity.work.sell.product.ProductTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store.Row;

import static com.talvalor.office.crm.Crm.click;
import static com.talvalor.office.crm.Crm.open;
import static com.talvalor.office.crm.Crm.text;
import static com.talvalor.office.crm.Crm.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 5: products — their categories and depots, creating one (a name is needed), its details, editing it. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Test
    public void aProductIsCreatedInANewCategory() {
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "产品");
        ProductActivity products = open(ProductActivity.class);
        click(products, R.id.rl_right);
        CreatProductActivity form = open(CreatProductActivity.class);
        // Saving a blank form only shows the toast; Crm.toast idles the main looper first so the
        // toast is posted.
        click(form, R.id.rl_right);
        assertEquals("请输入产品名称", Crm.toast());

        click(form, R.id.ll_pro_type);
        final ProductTypeActivity types = open(ProductTypeActivity.class);
        final RecyclerView typeList = (RecyclerView) types.findViewById(R.id.rv);
        BackendSupport.waitUntil("the categories", () -> typeList.getAdapter() != null);
        click(types, R.id.rl_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A unique category name keeps the check from matching categories left by other tests in
        // the shared store.
        String category = Crm.unique("硬件");
        ((EditText) dialog.getWindow().findViewById(R.id.et_remark)).setText(category);
        dialog.getWindow().findViewById(R.id.tv_sure).performClick();
        BackendSupport.waitUntil("the new category is listed", () -> {
            // Layout runs inside the wait because the RecyclerView places rows only after a layout
            // pass, and texts reads only placed children.
            Crm.layOut(types);
            return Crm.texts(typeList).contains(category);
        });
        // RecyclerView rows react to touch, so the tap dispatches down and up events at the row
        // instead of an item click.
        Crm.tap(types, typeList, category);
        // The picker and form were built apart, so its result code and intent are delivered to the
        // form explicitly.
        Crm.handBack(form, types);
        assertEquals(category, text(form, R.id.tv_pro_type));

        click(form, R.id.ll_depot);
        ProductDepotActivity depots = open(ProductDepotActivity.class);
        final RecyclerView depotList = (RecyclerView) depots.findViewById(R.id.rv);
        BackendSupport.waitUntil("the depots", () -> depotList.getAdapter() != null);
        click(depots, R.id.tv_deflt);
        Crm.handBack(form, depots);
        assertEquals("默认仓库", text(form, R.id.tv_depot));

        String name = Crm.unique("扫码枪");
        String number = Crm.unique("SM");
        type(form, R.id.et_pro_name, name);
        type(form, R.id.et_pro_code, number);
        type(form, R.id.et_sell_price, "199.5");
        type(form, R.id.et_pro_store, "30");
        click(form, R.id.rl_right);
        // Polls the store by the unique number, then resolves category_id to check that the new
        // category was linked.
        BackendSupport.waitUntil("the product is made", () -> Crm.find("products", "number", number) != null);
        Row product = Crm.find("products", "number", number);
        assertEquals(category, Crm.find("product_categories", "id", product.str("category_id")).str("category_name"));
        final ListView list = (ListView) products.findViewById(R.id.lv);
        // The list screen opened at the start is expected to refresh on its own and show the
        // product.
        BackendSupport.waitUntil("the product is listed", () -> Crm.listShows(list, name));
    }

    @Test
    public void aProductsDetailsAreShownAndEdited() {
        String name = Crm.unique("打印机");
        String number = Crm.unique("DY");
        Crm.call("crm/product/add-product01", "user_id", "1", "company_id", "1", "product_name", name, "number", number,
                "market_price", "1200", "cost_price", "800", "store", "5", "description", "激光打印机");
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "产品");
        ProductActivity products = open(ProductActivity.class);
        Crm.clickRow((ListView) products.findViewById(R.id.lv), name);
        final ProductDetailsActivity details = open(ProductDetailsActivity.class);
        BackendSupport.waitUntil("the product's details", () -> name.equals(text(details, R.id.tv_pro_name)));
        assertEquals("1200元", text(details, R.id.tv_sell_price));
        // The product was seeded with no category, so the details show this default category name.
        assertEquals("默认分类", text(details, R.id.tv_pro_type));
        assertEquals("激光打印机", text(details, R.id.tv_desc));

        click(details, R.id.rl_right);
        final EditProductActivity edit = open(EditProductActivity.class);
        // Waiting until the form is filled keeps the later load from overwriting the cleared name.
        BackendSupport.waitUntil("the form is filled in", () -> number.equals(text(edit, R.id.et_pro_code)));
        type(edit, R.id.et_pro_name, "");
        click(edit, R.id.rl_right);
        assertEquals("请输入产品名称", Crm.toast());
        type(edit, R.id.et_pro_name, name);
        type(edit, R.id.et_sell_price, "1100");
        click(edit, R.id.rl_right);
        // The details screen updates in place, and it must still be open after the edit returns.
        BackendSupport.waitUntil("the details show the new price", () -> "1100元".equals(text(details, R.id.tv_sell_price)));
        assertEquals("1100", Crm.find("products", "number", number).str("market_price"));
        assertFalse(details.isFinishing());
    }
}
