// Part of the backend stand-in (see Backend): accounts and companies — SMS codes, registering, resetting
// a password, third-party login, creating, joining and dissolving a company, the company profile and its
// certification, the personal profile and avatar, and feedback.
package backend;

import backend.Store.Row;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountArea implements Backend.Area {

    /** How long an SMS code stays valid. */
    static final long CODE_LIFETIME = 5 * 60 * 1000;

    static final String PHONE = "^[1][3456789][0-9]{9}$";

    /** The company sizes a company can choose from (key, value). */
    static final String[][] SCALES = {{"1", "1-20人"}, {"2", "21-50人"}, {"3", "51-100人"}, {"4", "101-200人"},
            {"5", "201-500人"}, {"6", "500人以上"}};

    /** The industries a company can choose from. */
    static final String[] INDUSTRIES = {"互联网/IT", "金融", "教育培训", "医疗健康", "房地产/建筑", "制造业", "批发/零售",
            "物流/运输", "餐饮/酒店", "文化/传媒", "政府/非盈利组织", "其他"};

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;
        for (String[] scale : SCALES) {
            store.insert("scales", new Row().with("key", scale[0]).with("value", scale[1]));
        }
        for (String industry : INDUSTRIES) {
            store.insert("industries", new Row().with("name", industry));
        }

        // flag 1: a code to register with (the phone must be new); flag 0: a code to reset the password with.
        backend.on("message/send-code03", request -> {
            String mobile = request.need("mobile");
            if (!mobile.matches(PHONE)) {
                throw new Backend.Fail("400", "手机号码格式有误");
            }
            if (!md5(request.need("timestamp") + mobile).equals(request.get("sign"))) {
                throw new Backend.Fail("400", "签名错误");
            }
            boolean known = store.find("users", "phone", mobile) != null;
            if ("1".equals(request.get("flag")) && known) {
                throw new Backend.Fail("400", "该手机号已注册");
            }
            if ("0".equals(request.get("flag")) && !known) {
                throw new Backend.Fail("400", "该手机号未注册");
            }
            Row sent = store.find("sms_codes", "mobile", mobile);
            if (sent == null) {
                sent = store.insert("sms_codes", new Row().with("mobile", mobile));
            }
            sent.put("code", String.format("%06d", random.nextInt(1000000)));
            sent.put("time", String.valueOf(System.currentTimeMillis()));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("code", sent.str("code"));
            return result;
        });

        // Registers an account: with company_id it applies to join that company (status 1), otherwise it
        // creates the company named by name and the user is its admin.
        backend.on("user/signup01", request -> {
            String mobile = request.need("mobile");
            if (!mobile.matches(PHONE)) {
                throw new Backend.Fail("400", "手机号码格式有误");
            }
            if (store.find("users", "phone", mobile) != null) {
                throw new Backend.Fail("400", "该手机号已注册");
            }
            String password = checkPassword(request.get("password"));
            String companyId = request.get("company_id");
            Row company = companyId.isEmpty() ? null : store.find("companies", "id", companyId);
            if (!companyId.isEmpty() && company == null) {
                throw new Backend.Fail("400", "公司不存在");
            }
            if (companyId.isEmpty() && request.get("name").isEmpty()) {
                throw new Backend.Fail("400", "请输入公司名称");
            }
            useCode(store, mobile, request.get("code"));
            Row user = store.insert("users", newUser(mobile, password));
            if (company != null) {
                applyToJoin(store, user, company, request.get("reason"));
            } else {
                createCompany(store, user, request.get("name"), "", request.get("longi"), request.get("rati"));
            }
            bind(store, user, request.get("oauth_type"), request.get("openid"));
            return UserArea.login(store, user);
        });

        backend.on("user/reset-password", request -> {
            String mobile = request.need("mobile");
            Row user = store.find("users", "phone", mobile);
            if (user == null) {
                throw new Backend.Fail("400", "该手机号未注册");
            }
            String password = checkPassword(request.get("password"));
            useCode(store, mobile, request.get("code"));
            user.put("password", password);
            return "";
        });

        // A third-party account bound to a user logs that user in; an unbound one answers 400.
        backend.on("user/login-by-openid", request -> {
            Row binding = null;
            for (Row row : store.where("oauth_bindings", "openid", request.need("openid"))) {
                if (row.str("oauth_type").equals(request.need("oauth_type"))) {
                    binding = row;
                }
            }
            Row user = binding == null ? null : store.find("users", "id", binding.str("user_id"));
            if (user == null) {
                throw new Backend.Fail("400", "该账号未绑定");
            }
            Map<String, Object> result = UserArea.login(store, user);
            result.put("mobile", user.str("phone"));
            return result;
        });

        backend.on("department/depart-write", request -> {
            Row user = UserArea.user(store, request);
            String name = request.get("name");
            if (name.isEmpty()) {
                throw new Backend.Fail("400", "请输入公司名称");
            }
            if ("2".equals(user.str("status"))) {
                throw new Backend.Fail("400", "您已加入公司");
            }
            cancelApplications(store, user);
            Row company = createCompany(store, user, name, request.get("address"), request.get("longi"), request.get("rati"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("company_id", company.str("id"));
            return result;
        });

        backend.on("user/search", request -> {
            Row company = store.find("companies", "id", request.need("id"));
            if (company == null) {
                throw new Backend.Fail("400", "公司不存在");
            }
            return profile(store, company);
        });

        backend.on("common/join-team", request -> {
            Row user = store.find("users", "id", request.need("userid"));
            Row company = store.find("companies", "id", request.need("companyid"));
            if (user == null) {
                throw new Backend.Fail("400", "用户不存在");
            }
            if (company == null) {
                throw new Backend.Fail("400", "公司不存在");
            }
            if ("2".equals(user.str("status"))) {
                throw new Backend.Fail("400", "您已加入公司");
            }
            cancelApplications(store, user);
            applyToJoin(store, user, company, request.get("reason"));
            return "";
        });

        backend.on("common/cancel-team-apply", request -> {
            Row user = UserArea.user(store, request);
            if (!"1".equals(user.str("status"))) {
                throw new Backend.Fail("400", "没有待审批的申请");
            }
            cancelApplications(store, user);
            user.put("company_id", "");
            user.put("status", "5");
            return "";
        });

        backend.on("company-info/index", request -> {
            Row company = store.find("companies", "id", request.need("id"));
            if (company == null) {
                throw new Backend.Fail("400", "公司不存在");
            }
            return profile(store, company);
        });

        backend.on("company-info/update-company-info", request -> {
            Row company = adminsCompany(store, UserArea.user(store, request), request.need("id"));
            if (request.get("shot_name").isEmpty()) {
                throw new Backend.Fail("400", "请输入公司名称");
            }
            for (String column : new String[]{"name", "shot_name", "industry", "contacts", "fixed_phone", "cell_phone",
                    "type", "workforce", "address"}) {
                company.put(column, request.get(column));
            }
            return profile(store, company);
        });

        backend.on("company-info/scale", request -> store.table("scales"));

        backend.on("company-info/industry-list", request -> store.table("industries"));

        // Dissolving a company: its members are left without a company (status 5).
        backend.on("common/distory-team", request -> {
            Row company = adminsCompany(store, UserArea.user(store, request), request.need("company_id"));
            String id = company.str("id");
            for (Row member : store.where("users", "company_id", id)) {
                leaveCompany(member);
            }
            store.table("departments").removeAll(store.where("departments", "company_id", id));
            store.table("jobs").removeAll(store.where("jobs", "company_id", id));
            store.table("join_requests").removeAll(store.where("join_requests", "company_id", id));
            store.table("companies").remove(company);
            return "";
        });

        // Leaving the company: the user is left without one (status 5); its last admin must dissolve it instead.
        backend.on("user/logout-team", request -> {
            Row user = UserArea.user(store, request);
            if (!"2".equals(user.str("status")) || !user.str("company_id").equals(request.need("company_id"))) {
                throw new Backend.Fail("400", "您不是该公司成员");
            }
            if ("1".equals(user.str("is_admin"))) {
                int admins = 0;
                for (Row member : store.where("users", "company_id", user.str("company_id"))) {
                    if ("1".equals(member.str("is_admin")) && "2".equals(member.str("status"))) {
                        admins++;
                    }
                }
                if (admins == 1) {
                    throw new Backend.Fail("400", "您是公司唯一的管理员，不能退出公司");
                }
            }
            leaveCompany(user);
            return "";
        });

        backend.on("company-info/certify-view", request -> {
            Row user = UserArea.user(store, request);
            Row company = store.find("companies", "id", user.str("company_id"));
            if (company == null) {
                throw new Backend.Fail("400", "公司不存在");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("verify_status", verifyStatus(company.str("verification")));
            return result;
        });

        // A certification request: kept for review; the company's certification is then under review.
        backend.on("company-info/approve-company", request -> {
            Row user = UserArea.user(store, request);
            Row company = adminsCompany(store, user, request.need("company_id"));
            if ("3".equals(company.str("verification")) || "1".equals(company.str("verification"))) {
                throw new Backend.Fail("400", "1".equals(company.str("verification")) ? "公司已认证" : "认证审核中");
            }
            String[][] required = {{"shot_name", "请输入企业注册的名称"}, {"license_number", "请输入工商执照注册号"},
                    {"legal_person", "请输入法定代表人"}, {"workforce", "请选择企业规模"}, {"address", "请输入详细地址"},
                    {"business_licence", "请上传营业执照"}};
            Row certification = new Row().with("company_id", company.str("id")).with("user_id", user.str("id"));
            for (String[] field : required) {
                if (request.get(field[0]).isEmpty()) {
                    throw new Backend.Fail("400", field[1]);
                }
                certification.put(field[0], request.get(field[0]));
            }
            certification.put("industry", request.get("industry"));
            certification.put("site", request.get("site"));
            certification.put("time", now());
            store.insert("certifications", certification);
            company.put("verification", "3");
            return "";
        });

        // Read with user_id (and company_id) alone; a call that sends the profile's fields saves them.
        backend.on("user/view", request -> {
            Row user = UserArea.user(store, request);
            if (request.params.containsKey("name")) {
                if (request.get("name").isEmpty()) {
                    throw new Backend.Fail("400", "请输入姓名");
                }
                for (String column : new String[]{"name", "sex", "birthday", "qq", "wechat"}) {
                    user.put(column, request.get(column));
                }
            }
            return person(store, user);
        });

        backend.on("user/upload-face", request -> {
            Row user = UserArea.user(store, request);
            user.put("head_pic", request.need("head_pic"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("head_pic", user.str("head_pic"));
            return result;
        });

        backend.on("user/feedback", request -> {
            Row user = UserArea.user(store, request);
            if (request.get("content").isEmpty()) {
                throw new Backend.Fail("400", "请输入意见反馈");
            }
            store.insert("feedbacks", new Row().with("user_id", user.str("id")).with("content", request.get("content"))
                    .with("contact", request.get("contact")).with("time", now()));
            return "";
        });
    }

    /** Binds a third-party account (oauth_type, openid) to the user, when both are given. */
    static void bind(Store store, Row user, String oauthType, String openid) {
        if (oauthType.isEmpty() || openid.isEmpty()) {
            return;
        }
        for (Row row : store.where("oauth_bindings", "openid", openid)) {
            if (row.str("oauth_type").equals(oauthType)) {
                store.table("oauth_bindings").remove(row);
            }
        }
        store.insert("oauth_bindings", new Row().with("oauth_type", oauthType).with("openid", openid)
                .with("user_id", user.str("id")));
    }

    private static String checkPassword(String password) {
        if (password.length() < 6 || password.length() > 18) {
            throw new Backend.Fail("400", "密码长度必须为6-18位字符或数字");
        }
        return password;
    }

    /** Checks the code last sent to the phone and uses it up. */
    private static void useCode(Store store, String mobile, String code) {
        Row sent = store.find("sms_codes", "mobile", mobile);
        if (sent == null || !sent.str("code").equals(code)) {
            throw new Backend.Fail("400", "验证码不正确");
        }
        if (System.currentTimeMillis() - Long.parseLong(sent.str("time")) > CODE_LIFETIME) {
            throw new Backend.Fail("400", "验证码失效");
        }
        store.table("sms_codes").remove(sent);
    }

    private static Row newUser(String mobile, String password) {
        return new Row().with("phone", mobile).with("password", password).with("name", mobile).with("company_id", "")
                .with("department", "").with("job", "").with("is_admin", "0").with("is_leader", "0").with("status", "5")
                .with("work_status", "0").with("head_pic", "").with("sex", "").with("email", "").with("extra_info", "");
    }

    /** A new company with one department named after it; the user becomes its admin. */
    private static Row createCompany(Store store, Row user, String name, String address, String longi, String rati) {
        Row company = store.insert("companies", new Row().with("name", name).with("shot_name", name)
                .with("address", address).with("longi", longi).with("rati", rati).with("verification", "0"));
        company.put("number", String.valueOf(100000 + Integer.parseInt(company.str("id"))));
        Row department = store.insert("departments", new Row().with("company_id", company.str("id")).with("name", name));
        user.put("company_id", company.str("id"));
        user.put("department", department.str("id"));
        user.put("is_admin", "1");
        user.put("is_leader", "1");
        user.put("status", "2");
        return company;
    }

    /** The user applies to join the company and waits for an admin (status 1). */
    private static void applyToJoin(Store store, Row user, Row company, String reason) {
        user.put("company_id", company.str("id"));
        user.put("status", "1");
        store.insert("join_requests", new Row().with("company_id", company.str("id")).with("user_id", user.str("id"))
                .with("message", user.str("name") + "申请加入" + company.str("name")).with("reason", reason)
                .with("time", now()).with("manage_status", "0").with("is_read", "0"));
    }

    /** The user is left without a company (status 5). */
    private static void leaveCompany(Row user) {
        user.put("company_id", "");
        user.put("department", "");
        user.put("job", "");
        user.put("is_admin", "0");
        user.put("is_leader", "0");
        user.put("status", "5");
    }

    /** Withdraws the user's join requests that no admin has answered yet. */
    private static void cancelApplications(Store store, Row user) {
        for (Row join : store.where("join_requests", "user_id", user.str("id"))) {
            if ("0".equals(join.str("manage_status"))) {
                store.table("join_requests").remove(join);
            }
        }
    }

    /** The company that the user is an admin of, which must be the one named. */
    private static Row adminsCompany(Store store, Row user, String companyId) {
        Row company = store.find("companies", "id", companyId);
        if (company == null) {
            throw new Backend.Fail("400", "公司不存在");
        }
        if (!companyId.equals(user.str("company_id")) || !"1".equals(user.str("is_admin"))) {
            throw new Backend.Fail("400", "您不是管理员");
        }
        return company;
    }

    /** A company's profile as the company screens read it. */
    private static Map<String, Object> profile(Store store, Row company) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String column : new String[]{"id", "name", "shot_name", "industry", "contacts", "cell_phone", "fixed_phone",
                "type", "workforce", "address"}) {
            result.put(column, company.str(column));
        }
        result.putAll(company);
        result.put("shot_name", company.str("shot_name").isEmpty() ? company.str("name") : company.str("shot_name"));
        Row scale = store.find("scales", "key", company.str("workforce"));
        result.put("workforce_name", scale == null ? "" : scale.str("value"));
        return result;
    }

    /** The personal profile as the personal info screen reads it. */
    private static Map<String, Object> person(Store store, Row user) {
        Row company = store.find("companies", "id", user.str("company_id"));
        Row job = store.find("jobs", "id", user.str("job"));
        Row department = store.find("departments", "id", user.str("department"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", user.str("id"));
        result.put("name", user.str("name"));
        result.put("head_pic", user.str("head_pic"));
        result.put("sex", user.str("sex"));
        result.put("birthday", user.str("birthday"));
        result.put("mobile", user.str("phone"));
        result.put("email", user.str("email"));
        result.put("qq", user.str("qq"));
        result.put("wechat", user.str("wechat"));
        result.put("company_id", user.str("company_id"));
        result.put("companyname", company == null ? "" : company.str("name"));
        result.put("job", job == null ? "" : job.str("name"));
        result.put("department_name", department == null ? "" : department.str("name"));
        return result;
    }

    /**
     * The certification state the certification screen reads (0 not certified, 1 under review, 2 certified,
     * 3 rejected) from the company's verification as the work tab reads it (0 not certified, 1 certified,
     * 2 to be updated, 3 under review, 4 rejected).
     */
    private static String verifyStatus(String verification) {
        switch (verification) {
            case "1":
                return "2";
            case "3":
                return "1";
            case "4":
                return "3";
            default:
                return "0";
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
