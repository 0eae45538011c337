// Part of the backend stand-in (see Backend): the CRM's contracts, products, sales targets and amount rankings.
// A contract is an application of kind 21 (table applications, see ApprovalArea): it goes through the approval
// flow chosen for it, and the approval screens list, agree to, refuse and delete it like any other application.
// Its ordered products are kept in contract_products. Products sit in the company's categories and depots, the
// last of which is the default one. Sales targets are kept per person and month (sale_targets).
package backend;

import backend.Store.Row;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SalesArea implements Backend.Area {

    /** The kind of application a contract is, and the flow type its approval flows are chosen by. */
    static final String CONTRACT = "21";
    static final ApprovalArea.Kind KIND = new ApprovalArea.Kind(CONTRACT, "15", "合同审批", "2",
            "crm/contract/add-contract02", "crm/contract/update-contract02", "id", "crm/contract/contract-detail01", null);

    /** The fields of the contract form. */
    static final String[] CONTRACT_FIELDS = {"custorm_id", "bill_time", "due_time", "contract_code", "contract_name", "price",
            "start_date", "end_date", "description", "status", "custorm_name", "own_id", "node_name_id"};
    static final String[] PRODUCT_FIELDS = {"product_name", "number", "category_id", "storehouse_id", "store", "market_price",
            "cost_price", "description"};

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;
        // The approval lists show contracts among the other applications.
        ApprovalArea.add(KIND);

        // ---------------------------------------------------------------- contracts

        backend.on("crm/contract/add-contract02", request -> {
            Row me = UserArea.user(store, request);
            Row contract = new Row().with("kind", CONTRACT).with("user_id", me.str("id"))
                    .with("company_id", me.str("company_id"));
            contractFields(store, me, contract, request);
            ApprovalArea.check(store, KIND, me, contract, "");
            List<String> approvers = ApprovalArea.approvers(store, contract.str("node_name_id"), me);
            contract.put("is_new", "1");
            contract.put("created_at", ApprovalArea.now());
            contract.put("approvers", String.join(",", approvers));
            store.insert("applications", contract);
            // The application's own status is its approval; the contract's invoice state is kept apart.
            contract.put("contract_status", contract.str("status"));
            contract.put("status", "0");
            photos(contract, request);
            products(store, contract, request);
            ApprovalArea.ask(store, contract, approvers.get(0), 0);
            CrmArea.log(store, "customer_logs", "custorm_id", contract.str("custorm_id"), me,
                    "新建了合同" + contract.str("contract_name"));
            return "";
        });

        // The applicant changes a contract not approved yet: it goes through its approval flow again.
        backend.on("crm/contract/update-contract02", request -> {
            Row me = UserArea.user(store, request);
            Row contract = contract(store, me, request.need("id"));
            if (!contract.str("user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "只有申请人可以修改合同");
            }
            if ("1".equals(contract.str("status"))) {
                throw new Backend.Fail("400", "合同已通过审批，不能修改");
            }
            Row changed = new Row();
            changed.putAll(contract);
            contractFields(store, me, changed, request);
            ApprovalArea.check(store, KIND, me, changed, contract.str("id"));
            List<String> approvers = ApprovalArea.approvers(store, changed.str("node_name_id"), me);
            contract.putAll(changed);
            contract.put("contract_status", changed.str("status"));
            contract.put("status", "0");
            contract.put("updated_at", ApprovalArea.now());
            contract.put("approvers", String.join(",", approvers));
            photos(contract, request);
            store.table("contract_products").removeAll(store.where("contract_products", "contract_id", contract.str("id")));
            products(store, contract, request);
            store.table("approvals").removeAll(store.where("approvals", "application_id", contract.str("id")));
            ApprovalArea.ask(store, contract, approvers.get(0), 0);
            return "";
        });

        // The contracts I may see (see visible), filtered by my part in them (1: I am party B's representative,
        // 2: those of the colleagues I manage, 3: I signed them), invoice state and approval (1: waiting,
        // 2: agreed, 3: refused), sorted by creation, start or end date.
        backend.on("crm/contract/contract-list", request -> {
            Row me = UserArea.user(store, request);
            String manager = request.get("manager");
            String state = request.get("status");
            String examine = request.get("examine_status");
            List<Row> found = new ArrayList<>();
            for (Row contract : MainInfoArea.latestFirst(companyContracts(store, me.str("company_id")))) {
                if (!visible(store, me, contract)
                        || "1".equals(manager) && !contract.str("own_id").equals(me.str("id"))
                        || "2".equals(manager) && !CrmArea.manages(store, me, contract.str("user_id"))
                        || "3".equals(manager) && !contract.str("user_id").equals(me.str("id"))
                        || !state.isEmpty() && !state.equals(contract.str("contract_status"))
                        || !examine.isEmpty() && !"0".equals(examine)
                        && !String.valueOf(ApprovalArea.number(examine) - 1).equals(contract.str("status"))) {
                    continue;
                }
                found.add(contract);
            }
            String sort = request.get("sort");
            if ("2".equals(sort)) {
                found.sort((a, b) -> b.str("start_date").compareTo(a.str("start_date")));
            } else if ("3".equals(sort)) {
                found.sort((a, b) -> b.str("end_date").compareTo(a.str("end_date")));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row contract : SignArea.page(found, request.get("page"))) {
                rows.add(listRow(store, contract));
            }
            return rows;
        });

        backend.on("crm/contract/custorm-contract-list", request -> {
            Row me = UserArea.user(store, request);
            Row customer = CrmArea.customer(store, me, request.need("custorm_id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row contract : MainInfoArea.latestFirst(contracts(store, customer.str("id")))) {
                rows.add(listRow(store, contract));
            }
            return rows;
        });

        backend.on("crm/contract/contract-detail01", request -> {
            Row me = UserArea.user(store, request);
            Row contract = contract(store, me, request.need("id"));
            boolean asked = false;
            for (Row approval : store.where("approvals", "application_id", contract.str("id"))) {
                if (approval.str("to_user").equals(me.str("id"))) {
                    approval.put("is_read", "1");
                    asked |= "0".equals(approval.str("status"));
                }
            }
            Row applicant = store.find("users", "id", contract.str("user_id"));
            Row customer = store.find("customers", "id", contract.str("custorm_id"));
            Row own = store.find("users", "id", contract.str("own_id"));
            Row flow = store.find("flows", "id", contract.str("node_name_id"));
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("id", contract.str("id"));
            shown.put("user_id", contract.str("user_id"));
            shown.put("head_pic", applicant.str("head_pic"));
            shown.put("apply_name", applicant.str("name"));
            shown.put("created_at", contract.str("created_at"));
            shown.put("depart_name", OfficeArea.departmentName(store, applicant.str("department")));
            shown.put("status", contract.str("contract_status"));
            shown.put("custorm_id", contract.str("custorm_id"));
            shown.put("custorm_name", contract.str("custorm_name"));
            shown.put("username", customer == null ? "" : customer.str("username"));
            shown.put("name", own == null ? "" : own.str("name"));
            shown.put("own_id", contract.str("own_id"));
            for (String field : new String[]{"contract_name", "contract_code", "due_time", "price", "bill_time",
                    "start_date", "end_date", "description", "photo1", "photo2", "photo3", "node_name_id"}) {
                shown.put(field, contract.str(field));
            }
            shown.put("node_name", flow == null ? "" : flow.str("name"));
            shown.put("examine_status", contract.str("status"));
            shown.put("is_shenpi_ren", asked ? 1 : 0);
            List<Map<String, Object>> ordered = new ArrayList<>();
            int pieces = 0;
            for (Row line : store.where("contract_products", "contract_id", contract.str("id"))) {
                Row product = store.find("products", "id", line.str("product_id"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", line.str("product_id"));
                item.put("product_name", product == null ? "" : product.str("product_name"));
                item.put("order_number", line.str("order_number"));
                ordered.add(item);
                pieces += ApprovalArea.number(line.str("order_number"));
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("contract", shown);
            detail.put("product_list", ordered);
            detail.put("num", String.valueOf(pieces));
            detail.put("users", ApprovalArea.flow(store, contract, applicant,
                    store.where("approvals", "application_id", contract.str("id"))));
            return detail;
        });

        // Party A's representatives of a client: the client's own person.
        backend.on("crm/contract/custorm-list", request -> {
            Row customer = companyRow(store, "customers", request.need("custorm_id"), request);
            List<Map<String, Object>> representatives = new ArrayList<>();
            Map<String, Object> representative = new LinkedHashMap<>();
            representative.put("custorm_id", customer.str("id"));
            representative.put("username", customer.str("username"));
            representatives.add(representative);
            return representatives;
        });

        // Party B's representatives for a client: its persons in charge.
        backend.on("crm/contract/follow-list", request -> {
            Row customer = companyRow(store, "customers", request.need("custorm_id"), request);
            List<Map<String, Object>> representatives = new ArrayList<>();
            for (Row charge : store.where("customer_charges", "custorm_id", customer.str("id"))) {
                Map<String, Object> person = CrmArea.person(store, charge.str("user_id"));
                Map<String, Object> representative = new LinkedHashMap<>();
                representative.put("follow_user_id", person.get("user_id"));
                representative.put("name", person.get("name"));
                representatives.add(representative);
            }
            return representatives;
        });

        // ---------------------------------------------------------------- products

        backend.on("crm/product/product-list01", request -> {
            String company = request.need("company_id");
            List<Map<String, Object>> products = new ArrayList<>();
            for (Row product : MainInfoArea.latestFirst(store.where("products", "company_id", company))) {
                products.add(product(store, product));
            }
            if (products.isEmpty()) {
                throw new Backend.Fail("400", "暂无产品");
            }
            return products;
        });

        backend.on("crm/product/product-detail", request ->
                product(store, companyRow(store, "products", request.need("id"), request)));

        backend.on("crm/product/add-product01", request -> {
            Row me = UserArea.user(store, request);
            Row product = new Row().with("company_id", me.str("company_id")).with("user_id", me.str("id"));
            productFields(store, me, product, request);
            product.put("created_at", ApprovalArea.now());
            product.put("updated_at", product.str("created_at"));
            store.insert("products", product);
            product.put("product_img", String.join("#", CrmArea.photos(request)));
            return "";
        });

        backend.on("crm/product/update-product01", request -> {
            Row me = UserArea.user(store, request);
            Row product = companyRow(store, "products", request.need("id"), request);
            productFields(store, me, product, request);
            product.put("updated_at", ApprovalArea.now());
            return "";
        });

        backend.on("crm/product/category-list01", request ->
                sorts(store, "product_categories", "category_name", request.need("company_id"), "默认分类"));

        backend.on("crm/product/add-product-category", request -> {
            addSort(store, "product_categories", "category_name", request);
            return "";
        });

        backend.on("crm/product/update-product-category", request -> {
            renameSort(store, "product_categories", "category_name", request);
            return "";
        });

        backend.on("crm/product/delete-product-category", request -> {
            deleteSort(store, "product_categories", "category_name", "category_id", "默认分类", request);
            return "";
        });

        backend.on("crm/product/store-list01", request ->
                sorts(store, "product_stores", "store_name", request.need("company_id"), "默认仓库"));

        backend.on("crm/product/add-product-store", request -> {
            addSort(store, "product_stores", "store_name", request);
            return "";
        });

        backend.on("crm/product/update-product-store", request -> {
            renameSort(store, "product_stores", "store_name", request);
            return "";
        });

        backend.on("crm/product/delete-product-store", request -> {
            deleteSort(store, "product_stores", "store_name", "storehouse_id", "默认仓库", request);
            return "";
        });

        // ---------------------------------------------------------------- sales targets

        // The colleagues whose targets I set (a leader: his department; an admin: all), with this month's target.
        backend.on("crm/sale-target/add-target", request -> {
            Row me = UserArea.user(store, request);
            if (!"1".equals(me.str("is_admin")) && !"1".equals(me.str("is_leader"))) {
                throw new Backend.Fail("400", "您没有设置销售目标的权限");
            }
            String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row user : store.where("users", "company_id", me.str("company_id"))) {
                if ("2".equals(user.str("status")) && CrmArea.manages(store, me, user.str("id"))) {
                    Row target = target(store, user.str("id"), month);
                    Map<String, Object> row = CrmArea.person(store, user.str("id"));
                    row.put("targert_money", target == null ? "" : target.str("targert_money"));
                    rows.add(row);
                }
            }
            return rows;
        });

        // Sets the month's targets of the given colleagues (ids and amounts in the same order; blank: unset).
        backend.on("crm/sale-target/save-target", request -> {
            Row me = UserArea.user(store, request);
            String month = request.need("mouth");
            String[] users = request.get("users").split(",", -1);
            String[] moneys = request.get("targert_money").split(",", -1);
            boolean any = false;
            for (int i = 0; i < users.length && i < moneys.length; i++) {
                if (moneys[i].trim().isEmpty()) {
                    continue;
                }
                if (!CrmArea.manages(store, me, users[i])) {
                    throw new Backend.Fail("400", "您没有设置该成员销售目标的权限");
                }
                String money = amount(moneys[i]);
                Row target = target(store, users[i], month);
                if (target == null) {
                    target = store.insert("sale_targets", new Row().with("company_id", me.str("company_id"))
                            .with("user_id", users[i]).with("mouth", month));
                }
                target.put("targert_money", money);
                any = true;
            }
            if (!any) {
                throw new Backend.Fail("400", "请输入目标金额");
            }
            return "";
        });

        backend.on("crm/sale-target/modify-target", request -> {
            Row target = companyRow(store, "sale_targets", request.need("target_id"), request);
            target.put("targert_money", amount(request.get("target_money")));
            return "";
        });

        // The month's targets I may see (mine; a leader's department; an admin's company) and their total.
        backend.on("crm/sale-target/sale-list", request -> {
            Row me = UserArea.user(store, request);
            String month = request.need("mouth");
            List<Map<String, Object>> rows = new ArrayList<>();
            long total = 0;
            for (Row target : store.where("sale_targets", "company_id", me.str("company_id"))) {
                if (month.equals(target.str("mouth")) && (target.str("user_id").equals(me.str("id"))
                        || CrmArea.manages(store, me, target.str("user_id")))) {
                    Map<String, Object> row = CrmArea.person(store, target.str("user_id"));
                    row.put("id", target.str("id"));
                    row.put("targert_money", target.str("targert_money"));
                    rows.add(row);
                    total += Long.parseLong(target.str("targert_money"));
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("total_money", String.valueOf(total));
            result.put("list", rows);
            return result;
        });

        // ---------------------------------------------------------------- rankings

        // The month's contract amounts per person, highest first: range 1 my department, 2 the company.
        backend.on("crm/statistics/amount-rank", request -> {
            Row me = UserArea.user(store, request);
            String month = request.need("year") + "-" + request.need("month");
            boolean department = "1".equals(request.get("range"));
            Map<String, BigDecimal> amounts = new LinkedHashMap<>();
            for (Row contract : companyContracts(store, me.str("company_id"))) {
                Row user = store.find("users", "id", contract.str("user_id"));
                if (counts(contract) && contract.str("created_at").startsWith(month)
                        && (!department || user.str("department").equals(me.str("department")))) {
                    BigDecimal sum = amounts.get(user.str("id"));
                    amounts.put(user.str("id"), (sum == null ? BigDecimal.ZERO : sum).add(price(contract)));
                }
            }
            List<Map.Entry<String, BigDecimal>> ranked = new ArrayList<>(amounts.entrySet());
            ranked.sort((a, b) -> b.getValue().compareTo(a.getValue()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> entry : ranked) {
                Map<String, Object> row = CrmArea.person(store, entry.getKey());
                row.put("amount", entry.getValue().setScale(0, BigDecimal.ROUND_DOWN).toPlainString());
                rows.add(row);
            }
            return rows;
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Copies and checks the fields of the contract form (the end must come after the start). */
    static void contractFields(Store store, Row me, Row contract, Backend.Request request) {
        CrmArea.customer(store, me, request.need("custorm_id"));
        if (request.get("contract_name").isEmpty()) {
            throw new Backend.Fail("400", "请输入合同名称");
        }
        amountOf(request.need("price"));
        String start = request.need("start_date");
        String end = request.need("end_date");
        if (start.compareTo(end) >= 0) {
            throw new Backend.Fail("400", "合同生效日期不能大于到期日期");
        }
        if (!request.get("own_id").isEmpty()) {
            CrmArea.colleague(store, me, request.get("own_id"));
        }
        for (String field : CONTRACT_FIELDS) {
            contract.put(field, request.get(field));
        }
    }

    /** Keeps the contract's photos: those uploaded now replace the earlier ones, place by place. */
    static void photos(Row contract, Backend.Request request) {
        for (int i = 1; i <= 3; i++) {
            String upload = request.get("photo" + i);
            if (!upload.isEmpty()) {
                contract.put("photo" + i, upload);
            }
        }
    }

    /** The contract's ordered products: ids and quantities joined by commas in the same order. */
    static void products(Store store, Row contract, Backend.Request request) {
        String ids = request.get("contract_product_id");
        String nums = request.get("contract_product_num");
        if (ids.isEmpty()) {
            return;
        }
        String[] id = ids.split(",");
        String[] num = nums.split(",");
        for (int i = 0; i < id.length; i++) {
            Row product = store.find("products", "id", id[i]);
            if (product == null || !product.str("company_id").equals(contract.str("company_id"))) {
                throw new Backend.Fail("400", "产品不存在");
            }
            if (i >= num.length || ApprovalArea.number(num[i]) <= 0) {
                throw new Backend.Fail("400", "请输入产品数量");
            }
            store.insert("contract_products", new Row().with("contract_id", contract.str("id"))
                    .with("product_id", id[i]).with("order_number", num[i]));
        }
    }

    /** A contract of the user's company, or the call fails. */
    static Row contract(Store store, Row me, String id) {
        Row contract = store.find("applications", "id", id);
        if (contract == null || !CONTRACT.equals(contract.str("kind"))
                || !contract.str("company_id").equals(me.str("company_id"))) {
            throw new Backend.Fail("400", "合同不存在");
        }
        return contract;
    }

    static List<Row> companyContracts(Store store, String company) {
        List<Row> contracts = new ArrayList<>();
        for (Row application : store.where("applications", "kind", CONTRACT)) {
            if (application.str("company_id").equals(company)) {
                contracts.add(application);
            }
        }
        return contracts;
    }

    /** The contracts of a client. */
    static List<Row> contracts(Store store, String customer) {
        List<Row> contracts = new ArrayList<>();
        for (Row application : store.where("applications", "kind", CONTRACT)) {
            if (application.str("custorm_id").equals(customer)) {
                contracts.add(application);
            }
        }
        return contracts;
    }

    /** Whether the user sees a contract: his own, party B's, an approver's, those he manages. */
    static boolean visible(Store store, Row me, Row contract) {
        if (contract.str("user_id").equals(me.str("id")) || contract.str("own_id").equals(me.str("id"))
                || CrmArea.manages(store, me, contract.str("user_id"))) {
            return true;
        }
        for (Row approval : store.where("approvals", "application_id", contract.str("id"))) {
            if (approval.str("to_user").equals(me.str("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a contract counts in the sales figures: not refused and not voided. */
    static boolean counts(Row contract) {
        return !"2".equals(contract.str("status")) && !"4".equals(contract.str("contract_status"));
    }

    static BigDecimal price(Row contract) {
        try {
            return new BigDecimal(contract.str("price"));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A contract as the contract lists show it (the client's name under custorm_name). */
    static Map<String, Object> listRow(Store store, Row contract) {
        Row customer = store.find("customers", "id", contract.str("custorm_id"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", contract.str("id"));
        row.put("user_id", contract.str("user_id"));
        row.put("custorm_id", contract.str("custorm_id"));
        row.put("created_at", contract.str("created_at"));
        row.put("contract_code", contract.str("contract_code"));
        row.put("custorm_name", customer == null ? "" : customer.str("username"));
        row.put("price", contract.str("price"));
        row.put("apply_time", contract.str("due_time"));
        row.put("due_time", contract.str("due_time"));
        row.put("username", customer == null ? "" : customer.str("username"));
        row.put("status", contract.str("contract_status"));
        row.put("examine_status", contract.str("status"));
        return row;
    }

    /** Copies and checks the fields of the product form (name and number are needed; the number is unique). */
    static void productFields(Store store, Row me, Row product, Backend.Request request) {
        if (!"1".equals(me.str("is_admin"))) {
            throw new Backend.Fail("400", "只有管理员可以编辑产品");
        }
        if (request.get("product_name").isEmpty()) {
            throw new Backend.Fail("400", "请输入产品名称");
        }
        if (request.get("number").isEmpty()) {
            throw new Backend.Fail("400", "请输入产品编号");
        }
        for (Row other : store.where("products", "company_id", me.str("company_id"))) {
            if (other.str("number").equals(request.get("number")) && !other.str("id").equals(product.str("id"))) {
                throw new Backend.Fail("400", "该产品编号已存在");
            }
        }
        amountOf(request.need("market_price"));
        if (!request.need("store").matches("\\d+")) {
            throw new Backend.Fail("400", "请输入正确的库存数量");
        }
        for (String field : PRODUCT_FIELDS) {
            product.put(field, request.get(field));
        }
        if (product.str("category_id").isEmpty()) {
            product.put("category_id", defaultSort(store, "product_categories", "category_name", me.str("company_id"),
                    "默认分类").str("id"));
        }
        if (product.str("storehouse_id").isEmpty()) {
            product.put("storehouse_id", defaultSort(store, "product_stores", "store_name", me.str("company_id"),
                    "默认仓库").str("id"));
        }
    }

    /** A product with the names of its category and depot. */
    static Map<String, Object> product(Store store, Row product) {
        Row category = store.find("product_categories", "id", product.str("category_id"));
        Row depot = store.find("product_stores", "id", product.str("storehouse_id"));
        Map<String, Object> shown = new LinkedHashMap<>(product);
        shown.put("category_name", category == null ? "" : category.str("category_name"));
        shown.put("store_name", depot == null ? "" : depot.str("store_name"));
        shown.put("product_img", product.str("product_img"));
        return shown;
    }

    /** The company's categories (or depots), the default one last. */
    static List<Map<String, Object>> sorts(Store store, String table, String column, String company, String fallback) {
        Row fallbackRow = defaultSort(store, table, column, company, fallback);
        List<Map<String, Object>> sorts = new ArrayList<>();
        for (Row sort : store.where(table, "company_id", company)) {
            if (sort != fallbackRow) {
                sorts.add(sort);
            }
        }
        sorts.add(fallbackRow);
        return sorts;
    }

    static Row defaultSort(Store store, String table, String column, String company, String fallback) {
        for (Row sort : store.where(table, "company_id", company)) {
            if ("1".equals(sort.str("is_default"))) {
                return sort;
            }
        }
        return store.insert(table, new Row().with("company_id", company).with(column, fallback).with("is_default", "1"));
    }

    static void addSort(Store store, String table, String column, Backend.Request request) {
        String company = request.need("company_id");
        String name = request.need(column);
        for (Row sort : store.where(table, "company_id", company)) {
            if (sort.str(column).equals(name)) {
                throw new Backend.Fail("400", "该名称已存在");
            }
        }
        store.insert(table, new Row().with("company_id", company).with(column, name).with("is_default", "0"));
    }

    static void renameSort(Store store, String table, String column, Backend.Request request) {
        Row sort = companyRow(store, table, request.need("item_id"), request);
        sort.put(column, request.need(column));
    }

    /** Deletes a category (or depot); its products move to the default one, which cannot be deleted. */
    static void deleteSort(Store store, String table, String column, String productColumn, String fallback,
                           Backend.Request request) {
        Row sort = companyRow(store, table, request.need("id"), request);
        if ("1".equals(sort.str("is_default"))) {
            throw new Backend.Fail("400", "默认项不能删除");
        }
        Row fallbackRow = defaultSort(store, table, column, sort.str("company_id"), fallback);
        for (Row product : store.where("products", productColumn, sort.str("id"))) {
            product.put(productColumn, fallbackRow.str("id"));
        }
        store.table(table).remove(sort);
    }

    /** A row of the table belonging to the call's company, or the call fails. */
    static Row companyRow(Store store, String table, String id, Backend.Request request) {
        Row row = store.find(table, "id", id);
        if (row == null || !row.str("company_id").equals(request.need("company_id"))) {
            throw new Backend.Fail("400", "记录不存在");
        }
        return row;
    }

    static Row target(Store store, String user, String month) {
        for (Row target : store.where("sale_targets", "user_id", user)) {
            if (month.equals(target.str("mouth"))) {
                return target;
            }
        }
        return null;
    }

    /** A whole amount of yuan for a target, or the call fails. */
    static String amount(String text) {
        String amount = text.trim();
        if (amount.isEmpty()) {
            throw new Backend.Fail("400", "请输入目标金额");
        }
        if (!amount.matches("\\d{1,15}")) {
            throw new Backend.Fail("400", "请输入正确的目标金额");
        }
        return String.valueOf(Long.parseLong(amount));
    }

    /** A money amount (up to two decimals), or the call fails. */
    static BigDecimal amountOf(String text) {
        if (!text.matches("\\d+(\\.\\d{1,2})?")) {
            throw new Backend.Fail("400", "请输入正确的金额");
        }
        return new BigDecimal(text);
    }
}
