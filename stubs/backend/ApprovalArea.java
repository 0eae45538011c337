// Part of the backend stand-in (see Backend): applications and their approval — every kind of application
// (leave, going out, business trip, time off, overtime, attendance exception, reimbursement, invoice, payment,
// cash advance, post change, departure, recruitment, confirmation, salary, activity, business card, seal,
// entertainment, certificate, car, goods use and purchase), routed through the approval flows the company set
// up (tables flows and flow_nodes), the lists of my applications and of what I approve, one application's
// detail, agreeing or refusing, withdrawing, changing and deleting, and the choices the forms offer.
package backend;

import backend.Store.Row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApprovalArea implements Backend.Area {

    /** The names behind the codes the forms send, by position (code 1 is the first). */
    static final String[] UNITS = {"小时", "天"};
    static final String[] TICKETS = {"自己预订", "公司预订"};
    static final String[] OVERTIME_TYPES = {"工作日", "双休日", "节假日"};
    static final String[] ERROR_PERIODS = {"上班", "下班", "上下班"};
    static final String[] EXPENSE_TYPES = {"物料消耗", "印刷费", "差旅费", "电话费", "交通费", "餐饮费", "邮费", "招待费",
            "礼品费", "培训费", "办公用品费", "部门活动费", "市场活动费", "医疗费", "其他"};
    static final String[] BILL_TYPES = {"增值税专用发票", "增值税普通发票"};
    static final String[] FUND_TYPES = {"薪资及福利", "财务费用", "人事费用", "办公费用", "业务费用", "市场费用", "采购费用",
            "外包费用", "其他"};
    static final String[] PAY_TYPES = {"银行", "现金", "支付宝", "微信", "不限"};
    static final String[] CASH_USES = {"差旅费", "业务费", "周转费", "其他"};
    static final String[] DEPARTURE_TYPES = {"辞职", "辞退", "合同解除", "合同到期", "其他"};
    static final String[] SEAL_TYPES = {"公章", "财务章", "法人章", "合同章", "税号章"};
    static final String[] PAPER_TYPES = {"营业执照", "税务登记证", "组织机构代码证", "法人身份证"};
    static final String[] PAYMENTS = {"对公转账", "现金", "支付宝", "微信"};
    /** The leave types a company starts with. */
    static final String[] LEAVE_TYPES = {"事假", "病假", "年假", "婚假", "产假", "丧假"};
    /** The dictionaries of common/dictionary-list: 16 holds the reasons of an attendance exception. */
    static final String[][] ERROR_CAUSES = {{"1", "忘记打卡"}, {"2", "外出办公"}, {"3", "设备故障"}, {"4", "其他"}};
    /** Hours of time off one day stands for. */
    static final int DAY_HOURS = 8;

    /** Adds to an application's detail what its screens read besides the stored fields. */
    interface Extras {
        void add(Store store, Row application, Map<String, Object> detail);
    }

    /** One kind of application. */
    static class Kind {
        final String type;
        final String flowType;
        final String name;
        final String color;
        final String create;
        final String edit;
        final String editId;
        final String detail;
        final Extras extras;
        final String[] content;

        Kind(String type, String flowType, String name, String color, String create, String edit, String editId,
             String detail, Extras extras, String... content) {
            this.type = type;
            this.flowType = flowType;
            this.name = name;
            this.color = color;
            this.create = create;
            this.edit = edit;
            this.editId = editId;
            this.detail = detail;
            this.extras = extras;
            this.content = content;
        }
    }

    /**
     * The kinds by their type in the lists and detail screens (1-24; 21, the contract, is the CRM's), with the
     * type of the approval flows that route them (the codes the forms send to examination-node/choice-node-list),
     * the name, the list colour (1 attendance, 2 finance, 3 personnel, 4 administration), the endpoints that
     * create, change and show one (with the parameter naming it when changed), and what its detail shows.
     */
    static final Map<String, Kind> KINDS = new LinkedHashMap<>();

    static {
        add(new Kind("1", "17", "请假申请", "1", "user-leave/leave-create02", "user-leave/leave-modify02", "leave_id",
                "user-leave/leave-detail02", (store, application, detail) -> {
            Row type = store.find("leave_types", "leave_config_id", application.str("leave_config_id"));
            detail.put("typename", type == null ? "" : type.str("name"));
            detail.put("hours", application.str("time"));
            detail.put("duration", application.str("time") + name(UNITS, application.str("type")));
        }, "请假类型", "typename", "开始时间", "begin_date", "结束时间", "end_date", "请假时长", "duration", "请假事由", "reason"));
        add(new Kind("2", "18", "外出申请", "1", "work-out/create01", "work-out/update01", "id", "work-out/view02", null,
                "外出日期", "out_date", "开始时间", "begin_date", "结束时间", "end_date", "外出事由", "reason"));
        add(new Kind("3", "19", "出差申请", "1", "on-business/on-business-apply01", "on-business/update-on-bus01", "id",
                "on-business/view-on-bus02", (store, application, detail) -> {
            detail.put("begin_ticket", name(TICKETS, application.str("begin_ticket")));
            detail.put("end_ticket", name(TICKETS, application.str("end_ticket")));
        }, "出差地点", "city_name", "开始时间", "begin_date", "结束时间", "end_date", "去程", "begin_ticket", "返程", "end_ticket",
                "出差事由", "reason"));
        add(new Kind("4", "20", "调休申请", "1", "days-off/add-days-off02", "days-off/edit-reset02", "id",
                "days-off/detail-reset02", (store, application, detail) -> {
            detail.put("item_id", application.str("id"));
            detail.put("duration", application.str("time") + name(UNITS, application.str("type")));
        }, "调休时长", "duration", "开始时间", "begin_date", "结束时间", "end_date", "调休事由", "reason"));
        add(new Kind("5", "21", "加班申请", "1", "overtime/overtime-create01", "overtime/overtime-edit01", "overtimeid",
                "overtime/examine-detail02", (store, application, detail) -> {
            detail.put("begin_date", application.str("begin_time"));
            detail.put("end_date", application.str("end_time"));
            detail.put("overtime_type_name", name(OVERTIME_TYPES, application.str("overtime_type")));
            detail.put("hours", application.str("overtime_hour") + "小时");
        }, "加班类型", "overtime_type_name", "开始时间", "begin_date", "结束时间", "end_date", "加班时长", "hours",
                "加班事由", "reason"));
        add(new Kind("6", "22", "考勤异常", "1", "attendance-error/error-create01", "attendance-error/error-create01", "id",
                "attendance-error/view02", (store, application, detail) -> {
            detail.put("apply_date", application.str("error_date"));
            detail.put("error_type_id", application.str("error_type"));
            detail.put("error_type", name(ERROR_PERIODS, application.str("error_type")));
            detail.put("str_error_cause", errorCause(application.str("error_cause")));
        }, "异常日期", "apply_date", "异常时段", "error_type", "异常原因", "str_error_cause", "异常说明", "reason"));
        add(new Kind("7", "3", "财务报销", "2", "cash/add-cash02", "cash/edit-cash02", "cash_id", "cash/cash-detail02",
                (store, application, detail) -> detail.put("type_name", name(EXPENSE_TYPES, application.str("type"))),
                "报销类型", "type_name", "报销事由", "reason", "出差地址", "business_site", "报销金额", "cash_money", "申请事由", "message"));
        add(new Kind("8", "1", "开票申请", "2", "bill/add-bill01", "bill/edit-bill01", "bill_id", "bill/bill-detail02",
                (store, application, detail) -> detail.put("type_name", name(BILL_TYPES, application.str("bill_type"))),
                "发票抬头", "bill_header", "发票金额", "bill_money", "发票类型", "type_name", "纳税人识别号", "tax_number",
                "开户行", "bank_account", "银行地址", "bank_address", "银行账号", "bank_number", "公司地址", "company_address",
                "公司电话", "company_mobile", "备注", "remark"));
        add(new Kind("9", "4", "付款申请", "2", "pay-apply/add-apply01", "pay-apply/edit-apply01", "item_id",
                "pay-apply/apply-detail02", (store, application, detail) -> {
            detail.put("type_name", name(FUND_TYPES, application.str("fund_type")));
            detail.put("pay_name", name(PAY_TYPES, application.str("pay_type")));
            detail.put("apply_time", application.str("pay_date"));
        }, "款项类别", "type_name", "支付金额", "pay_amount", "付款方式", "pay_name", "收款方", "receive_side", "开户行",
                "opening_bank", "银行账号", "bank_account", "支付日期", "pay_date", "备注", "description"));
        add(new Kind("10", "2", "现金预支", "2", "cash-advance/create-cash-advance01", "cash-advance/edit-cash-addvance01",
                "id", "cash-advance/cash-advance-detail02",
                (store, application, detail) -> detail.put("type_name", name(CASH_USES, application.str("type"))),
                "现金用途", "type_name", "所需金额", "need_money", "还款日期", "repay_date", "备注", "description"));
        add(new Kind("11", "7", "岗位调动", "3", "move-job-apply/add-apply01", "move-job-apply/edit-apply01", "id",
                "move-job-apply/apply-detail02", (store, application, detail) -> {
            detail.put("d_name", OfficeArea.departmentName(store, application.str("department")));
            detail.put("p_name", OfficeArea.jobName(store, application.str("position")));
            detail.put("a_dname", OfficeArea.departmentName(store, application.str("apply_department")));
            detail.put("a_pname", OfficeArea.jobName(store, application.str("apply_position")));
        }, "原部门", "d_name", "原岗位", "p_name", "调动部门", "a_dname", "调动岗位", "a_pname", "要求薪资", "request_salary",
                "调动说明", "description"));
        add(new Kind("12", "9", "离职申请", "3", "leave-office-apply/add-apply02", "leave-office-apply/edit-apply02", "id",
                "leave-office-apply/apply-detail02",
                (store, application, detail) -> detail.put("lizhi_type", name(DEPARTURE_TYPES, application.str("lizhi_type"))),
                "入职日期", "ruzhi_time", "离职日期", "lizhi_time", "离职类型", "lizhi_type", "其他类型", "other_type",
                "离职原因", "lizhi_other", "原因说明", "application_form", "交接事项", "my_trans"));
        add(new Kind("13", "5", "招聘申请", "3", "job-fair-apply/add-apply01", "job-fair-apply/edit-apply01", "id",
                "job-fair-apply/apply-detail02",
                (store, application, detail) -> detail.put("depart_name", OfficeArea.departmentName(store, application.str("department"))),
                "申请部门", "depart_name", "招聘职位", "position", "招聘人数", "numbers", "工资标准", "salary", "岗位描述",
                "description", "岗位职责", "duty"));
        add(new Kind("14", "6", "转正申请", "3", "full-member-apply/add-apply01", "full-member-apply/edit-apply01", "id",
                "full-member-apply/apply-detail02", (store, application, detail) -> detail.put("item_id", application.str("id")),
                "入职日期", "shiyong_time", "截止日期", "end_time", "工作小结", "application_form"));
        add(new Kind("15", "8", "薪资调整", "3", "salary-adjust-apply/add-apply01", "salary-adjust-apply/edit-apply01", "id",
                "salary-adjust-apply/apply-detail02", null,
                "原薪资", "salary", "要求薪资", "apply_salary", "调整幅度", "range", "调整说明", "description"));
        add(new Kind("16", "13", "活动申请", "4", "active/add-active01", "active/edit-active01", "active_id",
                "active/active-detail02", null,
                "活动主题", "theme", "活动预算", "budget", "开始时间", "begin_time", "结束时间", "end_time", "活动目标", "target",
                "活动方案", "plan"));
        add(new Kind("17", "12", "名片申请", "4", "card/add-card01", "card/edit-card01", "card_id", "card/card-detail02",
                (store, application, detail) -> {
            detail.put("depart_name", OfficeArea.departmentName(store, application.str("depart_id")));
            detail.put("position_name", OfficeArea.jobName(store, application.str("position_id")));
        }, "姓名", "user_name", "部门", "depart_name", "岗位", "position_name", "邮箱", "email", "手机", "mobile", "电话", "tel",
                "QQ", "qq", "微信", "weixin", "备注", "remark"));
        add(new Kind("18", "10", "用章申请", "4", "chapter/add-chapter01", "chapter/edit-chapter01", "chapter_id",
                "chapter/chapter-detail02",
                (store, application, detail) -> detail.put("chapter_type_name", name(SEAL_TYPES, application.str("chapter_type"))),
                "印章类型", "chapter_type_name", "使用时间", "user_time", "归还时间", "return_time", "用章事由", "reason"));
        add(new Kind("19", "11", "招待申请", "4", "entertain/add-entertain01", "entertain/edit-entertain01", "entertain_id",
                "entertain/entertain-detail02", null,
                "招待公司", "company_name", "主宾姓名", "guest_name", "主宾职务", "guest_job", "主宾电话", "guest_phone",
                "预计费用", "expect_money", "备注", "remark"));
        add(new Kind("20", "14", "证件借用", "4", "paper/add-paper01", "paper/edit-paper01", "paper_id",
                "paper/paper-detail02",
                (store, application, detail) -> detail.put("paper_type_name", name(PAPER_TYPES, application.str("paper_type"))),
                "证件类型", "paper_type_name", "借用时间", "user_time", "归还时间", "return_time", "备注", "remark"));
        add(new Kind("22", "16", "车辆申请", "4", "car/apply-car", "car/update-apply", "id", "car/borrow-car",
                (store, application, detail) -> {
            Row car = store.find("cars", "id", application.str("che_id"));
            detail.put("chepai", car == null ? "" : car.str("chepai"));
            detail.put("xinghao", car == null ? "" : car.str("xinghao"));
            detail.put("car_name", car == null ? "" : car.str("xinghao") + "(" + car.str("chepai") + ")");
        }, "车辆", "car_name", "开始时间", "start_time", "结束时间", "end_time", "备注", "remark"));
        add(new Kind("23", "23", "物品领用", "4", "office-supplies/receive", "office-supplies/update-receive", "item_id",
                "office-supplies/receive-details", (store, application, detail) -> detail.put("article_img", detail.get("img_arr")),
                "物品用途", "article_use", "备注", "remark"));
        add(new Kind("24", "24", "物品采购", "4", "office-supplies/purchase", "office-supplies/update-purchase", "item_id",
                "office-supplies/purchase-details", (store, application, detail) -> {
            detail.put("article_img", detail.get("img_arr"));
            detail.put("payment_name", name(PAYMENTS, application.str("payment")));
        }, "采购事由", "apply_cause", "总金额", "total_money", "付款方式", "payment_name", "备注", "remark"));
    }

    static void add(Kind kind) {
        KINDS.put(kind.type, kind);
    }

    /** Parameters that are no field of the application itself. */
    static final List<String> NOT_FIELDS = Arrays.asList("id", "item_id", "user_id", "company_id", "old_img", "old_pic",
            "str_img");

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        for (final Kind kind : KINDS.values()) {
            if (kind.create.equals(kind.edit)) {
                // One endpoint both creates and (given the application's id) changes.
                backend.on(kind.create, request -> request.get(kind.editId).isEmpty()
                        ? create(store, kind, request) : change(store, kind, request));
            } else {
                backend.on(kind.create, request -> create(store, kind, request));
                backend.on(kind.edit, request -> change(store, kind, request));
            }
            backend.on(kind.detail, request -> detail(store, kind, request));
        }

        // The approval flows the user may route an application of the given flow type through.
        backend.on("examination-node/choice-node-list", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> flows = new ArrayList<>();
            for (Row flow : store.where("flows", "company_id", me.str("company_id"))) {
                if (applies(flow, request.get("type"), me)) {
                    Map<String, Object> choice = new LinkedHashMap<>();
                    choice.put("node_name_id", flow.str("id"));
                    choice.put("node_name", flow.str("name"));
                    flows.add(choice);
                }
            }
            return flows;
        });

        // type 0: my applications still waiting; 1: those decided.
        backend.on("examine/my-apply-list", request -> {
            Row me = UserArea.user(store, request);
            boolean decided = "1".equals(request.get("type"));
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Row application : MainInfoArea.latestFirst(store.where("applications", "user_id", me.str("id")))) {
                String status = application.str("status");
                if (!"3".equals(status) && decided != "0".equals(status)) {
                    entries.add(entry(store, application, pending(store, application)));
                }
            }
            return SignArea.page(entries, request.get("page"));
        });

        // type 0: the applications waiting for my decision; 1: those I decided.
        backend.on("examine/all-examine-list", request -> {
            Row me = UserArea.user(store, request);
            boolean decided = "1".equals(request.get("type"));
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Row approval : MainInfoArea.latestFirst(store.where("approvals", "to_user", me.str("id")))) {
                Row application = store.find("applications", "id", approval.str("application_id"));
                if (application != null && decided != "0".equals(approval.str("status"))) {
                    entries.add(entry(store, application, approval));
                }
            }
            return SignArea.page(entries, request.get("page"));
        });

        // The approver agrees (is_cross 1) or refuses (0), with a message (and, for a departure, the handover).
        backend.on("examine/examine-result01", request -> {
            Row me = UserArea.user(store, request);
            Row approval = store.find("approvals", "id", request.need("work_user_id"));
            if (approval == null || !approval.str("to_user").equals(me.str("id"))) {
                throw new Backend.Fail("400", "您不是该申请的审批人");
            }
            if (!"0".equals(approval.str("status"))) {
                throw new Backend.Fail("400", "该申请已审批");
            }
            Row application = store.find("applications", "id", approval.str("application_id"));
            boolean agree = "1".equals(request.need("is_cross"));
            approval.put("status", agree ? "1" : "2");
            approval.put("message", request.get("message"));
            approval.put("jiaojieshixiang", request.get("jiaojieshixiang"));
            approval.put("is_read", "1");
            approval.put("done_at", now());
            if (!agree) {
                application.put("status", "2");
            } else {
                String[] approvers = application.str("approvers").split(",");
                int step = Integer.parseInt(approval.str("step")) + 1;
                if (step < approvers.length) {
                    ask(store, application, approvers[step], step);
                } else {
                    application.put("status", "1");
                }
            }
            return "";
        });

        // The applicant takes back an application nobody has decided on yet.
        backend.on("common/recall-apply", request -> {
            Row me = UserArea.user(store, request);
            Row application = mine(store, me, request.need("item_id"));
            if (!"0".equals(application.str("status"))) {
                throw new Backend.Fail("400", "该申请已审批完成，不能撤回");
            }
            for (Row approval : store.where("approvals", "application_id", application.str("id"))) {
                if (!"0".equals(approval.str("status"))) {
                    throw new Backend.Fail("400", "该申请已有人审批，不能撤回");
                }
            }
            application.put("status", "3");
            store.table("approvals").removeAll(store.where("approvals", "application_id", application.str("id")));
            return "";
        });

        // The applicant deletes a refused application.
        backend.on("flow-apply/delete-apply", request -> {
            Row me = UserArea.user(store, request);
            Row application = mine(store, me, request.need("item_id"));
            if (!application.str("kind").equals(request.get("type"))) {
                throw new Backend.Fail("400", "申请不存在");
            }
            if (!"2".equals(application.str("status"))) {
                throw new Backend.Fail("400", "只能删除未通过的申请");
            }
            store.table("approvals").removeAll(store.where("approvals", "application_id", application.str("id")));
            store.table("applications").remove(application);
            return "";
        });

        // The leave types of the company (it starts with the usual ones).
        backend.on("user-leave/leave-type", request -> {
            String company = request.need("company_id");
            if (store.where("leave_types", "company_id", company).isEmpty()) {
                for (String name : LEAVE_TYPES) {
                    Row type = store.insert("leave_types", new Row().with("company_id", company).with("name", name));
                    type.put("leave_config_id", type.str("id"));
                }
            }
            List<Map<String, Object>> types = new ArrayList<>();
            for (Row type : store.where("leave_types", "company_id", company)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("leave_config_id", type.str("leave_config_id"));
                item.put("name", type.str("name"));
                types.add(item);
            }
            return types;
        });

        backend.on("common/dictionary-list", request -> {
            if (!"16".equals(request.need("id"))) {
                throw new Backend.Fail("400", "字典不存在");
            }
            Map<String, Object> causes = new LinkedHashMap<>();
            for (String[] cause : ERROR_CAUSES) {
                causes.put(cause[0], cause[1]);
            }
            return causes;
        });

        backend.on("move-job-apply/department-list", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> departments = new ArrayList<>();
            for (Row department : store.where("departments", "company_id", me.str("company_id"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("department_id", department.str("id"));
                item.put("depart_name", department.str("name"));
                departments.add(item);
            }
            return departments;
        });

        // The positions of a department: those kept for it, and those of the company kept for no department.
        backend.on("move-job-apply/position-list", request -> {
            Row me = UserArea.user(store, request);
            String department = request.need("department_id");
            List<Map<String, Object>> positions = new ArrayList<>();
            for (Row job : store.where("jobs", "company_id", me.str("company_id"))) {
                if (job.str("department_id").isEmpty() || job.str("department_id").equals(department)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("position_id", job.str("id"));
                    item.put("position_name", job.str("name"));
                    item.put("department_id", department);
                    positions.add(item);
                }
            }
            return positions;
        });

        backend.on("common/get-my-info", request -> {
            Row me = UserArea.user(store, request);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", me.str("id"));
            info.put("name", me.str("name"));
            info.put("department", me.str("department"));
            info.put("departmentame", OfficeArea.departmentName(store, me.str("department")));
            info.put("job", me.str("job"));
            info.put("jobname", OfficeArea.jobName(store, me.str("job")));
            return info;
        });

        // The hours of time off left: approved overtime less the time off applied for and not refused.
        backend.on("days-off/reset", request -> String.valueOf(restHours(store, UserArea.user(store, request).str("id"), "")));

        // The cars of the company that may be applied for: those neither borrowed nor under repair.
        backend.on("car/gain-apply", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> cars = new ArrayList<>();
            for (Row car : store.where("cars", "company_id", me.str("company_id"))) {
                if (!"0".equals(CarArea.status(store, car))) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", car.str("id"));
                item.put("xinghao", car.str("xinghao"));
                item.put("chepai", car.str("chepai"));
                cars.add(item);
            }
            return cars;
        });

        backend.on("office-supplies/receive-list", request -> records(store, request, "23"));
        backend.on("office-supplies/purchase-list", request -> records(store, request, "24"));
    }

    /** A new application: its fields, the flow's approvers, and the first of them asked. */
    static Object create(Store store, Kind kind, Backend.Request request) {
        Row me = UserArea.user(store, request);
        Row application = new Row()
                .with("kind", kind.type)
                .with("user_id", me.str("id"))
                .with("company_id", me.str("company_id"));
        fields(kind, request, application);
        if ("22".equals(kind.type)) {
            application.put("che_id", request.need("id"));
        }
        check(store, kind, me, application, "");
        List<String> approvers = approvers(store, application.str("node_name_id"), me);
        application.put("status", "0");
        application.put("is_new", "1");
        application.put("created_at", now());
        application.put("approvers", String.join(",", approvers));
        store.insert("applications", application);
        application.put("img_arr", images(request, ""));
        ask(store, application, approvers.get(0), 0);
        return "";
    }

    /** The applicant changes an application not approved yet: it starts the flow again. */
    static Object change(Store store, Kind kind, Backend.Request request) {
        Row me = UserArea.user(store, request);
        Row application = mine(store, me, request.need(kind.editId));
        if (!kind.type.equals(application.str("kind")) || "3".equals(application.str("status"))) {
            throw new Backend.Fail("400", "申请不存在");
        }
        if ("1".equals(application.str("status"))) {
            throw new Backend.Fail("400", "申请已通过，不能修改");
        }
        Row changed = new Row();
        changed.putAll(application);
        fields(kind, request, changed);
        if ("22".equals(kind.type)) {
            changed.put("che_id", request.need("car_id"));
        }
        check(store, kind, me, changed, application.str("id"));
        List<String> approvers = approvers(store, changed.str("node_name_id"), me);
        String old = request.get("old_img") + request.get("old_pic") + request.get("str_img");
        application.putAll(changed);
        application.put("status", "0");
        application.put("updated_at", now());
        application.put("approvers", String.join(",", approvers));
        application.put("img_arr", images(request, old));
        store.table("approvals").removeAll(store.where("approvals", "application_id", application.str("id")));
        ask(store, application, approvers.get(0), 0);
        return "";
    }

    /** Copies the form's fields into the application. */
    static void fields(Kind kind, Backend.Request request, Row application) {
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            String name = param.getKey();
            if (!NOT_FIELDS.contains(name) && !name.equals(kind.editId) && !name.matches("(photo|img)\\d+")) {
                application.put(name, param.getValue());
            }
        }
    }

    /** The checks the backend makes before it takes an application. */
    static void check(Store store, Kind kind, Row me, Row application, String id) {
        Row flow = UserArea.ofCompany(store, me, "flows", application.str("node_name_id"), "审批流程不存在");
        if (!applies(flow, kind.flowType, me)) {
            throw new Backend.Fail("400", "该审批流程不适用于" + kind.name);
        }
        if ("4".equals(kind.type)) {
            int hours = hours(application.str("time"), application.str("type"));
            if (hours > restHours(store, me.str("id"), id)) {
                throw new Backend.Fail("400", "申请调休时间不能超过剩余调休时间");
            }
        }
        if ("22".equals(kind.type) && store.find("cars", "id", application.str("che_id")) == null) {
            throw new Backend.Fail("400", "车辆不存在");
        }
    }

    /** The images of an application: those kept (given '#'-separated) and those uploaded now. */
    static List<String> images(Backend.Request request, String kept) {
        List<String> images = new ArrayList<>();
        for (String image : kept.split("#")) {
            if (!image.isEmpty()) {
                images.add(image);
            }
        }
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            if (param.getKey().matches("(photo|img)\\d+") && !param.getValue().isEmpty()) {
                images.add(param.getValue());
            }
        }
        return images;
    }

    /** Whether a flow may route an application of the flow type for the user (by its types and departments). */
    static boolean applies(Row flow, String flowType, Row user) {
        String types = flow.str("type");
        String departments = flow.str("departments");
        return (!types.isEmpty() && Arrays.asList(types.split(",")).contains(flowType))
                && (departments.isEmpty() || Arrays.asList(departments.split(",")).contains(user.str("department")));
    }

    /**
     * The approvers of a flow for an applicant, step by step: each node (in its order) names a user, or a
     * position whose first colleague (not the applicant) approves.
     */
    static List<String> approvers(Store store, String flowId, Row applicant) {
        List<Row> nodes = new ArrayList<>(store.where("flow_nodes", "flow_id", flowId));
        nodes.sort((a, b) -> a.str("sort").equals(b.str("sort"))
                ? Integer.compare(number(a.str("id")), number(b.str("id")))
                : Integer.compare(number(a.str("sort")), number(b.str("sort"))));
        List<String> approvers = new ArrayList<>();
        for (Row node : nodes) {
            String approver = "";
            if (!node.str("user_id").isEmpty()) {
                approver = node.str("user_id");
            } else {
                for (Row user : store.where("users", "job", node.str("job"))) {
                    if (user.str("company_id").equals(applicant.str("company_id")) && "2".equals(user.str("status"))
                            && !user.str("id").equals(applicant.str("id"))) {
                        approver = user.str("id");
                        break;
                    }
                }
            }
            if (!approver.isEmpty() && !approver.equals(applicant.str("id"))
                    && (approvers.isEmpty() || !approvers.get(approvers.size() - 1).equals(approver))) {
                approvers.add(approver);
            }
        }
        if (approvers.isEmpty()) {
            throw new Backend.Fail("400", "该审批流程没有审批人，请联系管理员");
        }
        return approvers;
    }

    /** Whether a node of some flow of the user's company names the user or the user's position. */
    static boolean isApprover(Store store, Row user) {
        for (Row flow : store.where("flows", "company_id", user.str("company_id"))) {
            for (Row node : store.where("flow_nodes", "flow_id", flow.str("id"))) {
                if (node.str("user_id").equals(user.str("id"))
                        || (node.str("user_id").isEmpty() && node.str("job").equals(user.str("job")))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Asks the approver of a step: a pending approval addressed to him. */
    static void ask(Store store, Row application, String approver, int step) {
        store.insert("approvals", new Row()
                .with("application_id", application.str("id"))
                .with("kind", application.str("kind"))
                .with("to_user", approver)
                .with("from_user", application.str("user_id"))
                .with("company_id", application.str("company_id"))
                .with("step", String.valueOf(step))
                .with("status", "0")
                .with("is_read", "0")
                .with("created_at", now()));
    }

    /** The approval of an application now waiting, or null. */
    static Row pending(Store store, Row application) {
        for (Row approval : store.where("approvals", "application_id", application.str("id"))) {
            if ("0".equals(approval.str("status"))) {
                return approval;
            }
        }
        return null;
    }

    /** An application of the user, or the call fails. */
    static Row mine(Store store, Row me, String id) {
        Row application = store.find("applications", "id", id);
        if (application == null || !application.str("user_id").equals(me.str("id"))) {
            throw new Backend.Fail("400", "申请不存在");
        }
        return application;
    }

    /** An application as the lists show it. */
    static Map<String, Object> entry(Store store, Row application, Row approval) {
        Kind kind = KINDS.get(application.str("kind"));
        Row applicant = store.find("users", "id", application.str("user_id"));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("item_id", application.str("id"));
        entry.put("name", applicant.str("name"));
        entry.put("apply_user_id", applicant.str("id"));
        entry.put("work_user_id", approval == null ? "" : approval.str("id"));
        entry.put("work_name", kind.name);
        entry.put("work_id", application.str("id"));
        entry.put("head_pic", applicant.str("head_pic"));
        entry.put("color_type", kind.color);
        entry.put("type", kind.type);
        entry.put("apply_time", application.str("created_at"));
        entry.put("status", application.str("status"));
        entry.put("custorm_id", "");
        entry.put("created_at", application.str("created_at"));
        return entry;
    }

    /** One application with its flow, for the applicant, its approvers and the company's admin. */
    static Object detail(Store store, Kind kind, Backend.Request request) {
        Row me = UserArea.user(store, request);
        Row application = store.find("applications", "id", request.need("22".equals(kind.type) ? "id" : "item_id"));
        if (application == null || !kind.type.equals(application.str("kind")) || "3".equals(application.str("status"))) {
            throw new Backend.Fail("400", "该申请不存在或已撤回");
        }
        List<Row> approvals = store.where("approvals", "application_id", application.str("id"));
        boolean approver = false;
        boolean asked = false;
        for (Row approval : approvals) {
            if (approval.str("to_user").equals(me.str("id"))) {
                approver = true;
                approval.put("is_read", "1");
                asked |= "0".equals(approval.str("status"));
            }
        }
        if (!application.str("user_id").equals(me.str("id")) && !approver
                && !("1".equals(me.str("is_admin")) && me.str("company_id").equals(application.str("company_id")))) {
            throw new Backend.Fail("400", "您无权查看该申请");
        }
        Row applicant = store.find("users", "id", application.str("user_id"));
        Row flow = store.find("flows", "id", application.str("node_name_id"));
        Map<String, Object> detail = new LinkedHashMap<>(application);
        detail.remove("approvers");
        detail.put("node_name", flow == null ? "" : flow.str("name"));
        detail.put("head_pic", applicant.str("head_pic"));
        detail.put("name", applicant.str("name"));
        detail.put("depart_name", OfficeArea.departmentName(store, applicant.str("department")));
        detail.put("apply_user_id", applicant.str("id"));
        detail.put("work_name", kind.name);
        detail.put("error", "");
        detail.put("is_new", "1");
        detail.put("is_shenpi_ren", asked ? "1" : "0");
        detail.put("bill_id", application.str("created_at").replaceAll("\\D", "").substring(0, 8)
                + String.format("%04d", number(application.str("id"))));
        detail.put("users", flow(store, application, applicant, approvals));
        if (kind.extras != null) {
            kind.extras.add(store, application, detail);
        }
        StringBuilder content = new StringBuilder();
        for (int i = 0; i + 1 < kind.content.length; i += 2) {
            Object value = detail.get(kind.content[i + 1]);
            if (value != null && !String.valueOf(value).isEmpty()) {
                content.append(content.length() == 0 ? "" : "#").append(kind.content[i]).append("：")
                        .append(String.valueOf(value).replace("#", ","));
            }
        }
        detail.put("content", content.toString());
        return detail;
    }

    /** The steps of the flow so far: the application, then each approver and what he decided. */
    static List<Map<String, Object>> flow(Store store, Row application, Row applicant, List<Row> approvals) {
        List<Map<String, Object>> steps = new ArrayList<>();
        Map<String, Object> start = new LinkedHashMap<>();
        start.put("head_pic", applicant.str("head_pic"));
        start.put("title", applicant.str("name") + " 发起申请");
        start.put("time", application.str("created_at"));
        start.put("message", "");
        steps.add(start);
        for (Row approval : approvals) {
            Row approver = store.find("users", "id", approval.str("to_user"));
            String status = approval.str("status");
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("head_pic", approver == null ? "" : approver.str("head_pic"));
            step.put("title", (approver == null ? "" : approver.str("name"))
                    + ("1".equals(status) ? " 已同意" : "2".equals(status) ? " 已拒绝" : " 审批中"));
            step.put("time", approval.str("done_at"));
            step.put("message", approval.str("message")
                    + (approval.str("jiaojieshixiang").isEmpty() ? "" : " 交接事项：" + approval.str("jiaojieshixiang")));
            steps.add(step);
        }
        return steps;
    }

    /** The goods use (23) or purchase (24) applications of the user, in the month given (yyyy-MM) if any. */
    static Object records(Store store, Backend.Request request, String kind) {
        Row me = UserArea.user(store, request);
        String month = request.get("time_area");
        List<Map<String, Object>> records = new ArrayList<>();
        for (Row application : MainInfoArea.latestFirst(store.where("applications", "user_id", me.str("id")))) {
            if (kind.equals(application.str("kind")) && !"3".equals(application.str("status"))
                    && application.str("created_at").startsWith(month)) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("user_name", me.str("name"));
                record.put("head_pic", me.str("head_pic"));
                record.put("type", kind);
                record.put("apply_time", application.str("created_at"));
                record.put("status", application.str("status"));
                records.add(record);
            }
        }
        return SignArea.page(records, request.get("mpage"));
    }

    /** Hours of time off left to the user: approved overtime less time off not refused (but the one changed). */
    static int restHours(Store store, String user, String changed) {
        int hours = 0;
        for (Row application : store.where("applications", "user_id", user)) {
            String status = application.str("status");
            if ("5".equals(application.str("kind")) && "1".equals(status)) {
                hours += (int) Double.parseDouble(application.str("overtime_hour").isEmpty() ? "0" : application.str("overtime_hour"));
            } else if ("4".equals(application.str("kind")) && ("0".equals(status) || "1".equals(status))
                    && !application.str("id").equals(changed)) {
                hours -= hours(application.str("time"), application.str("type"));
            }
        }
        return Math.max(hours, 0);
    }

    /** A time off in hours: type 1 counts hours, 2 days. */
    static int hours(String time, String type) {
        int amount = (int) Double.parseDouble(time.isEmpty() ? "0" : time);
        return "2".equals(type) ? amount * DAY_HOURS : amount;
    }

    static String errorCause(String key) {
        for (String[] cause : ERROR_CAUSES) {
            if (cause[0].equals(key)) {
                return cause[1];
            }
        }
        return "";
    }

    /** The name of a 1-based code in a list, or "" for none. */
    static String name(String[] names, String code) {
        int index = number(code) - 1;
        return index >= 0 && index < names.length ? names[index] : "";
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
