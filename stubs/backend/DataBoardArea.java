// Part of the backend stand-in (see Backend): the CRM's data board — figures computed from the clues, clients,
// follow-ups, field visits (punches at a client), contracts and sales targets the stand-in holds, for a period
// (time 1: this year, 2: last year, 3: this month, 4: last month, 5: this week, 6: last week, 7: this quarter,
// 8: last quarter) and a scope (one department, one colleague, or by default the people the user manages), with
// their break-down by month (year and quarter periods) or by day (month and week periods), and the records
// behind each bucket (a bucket is named by its "yyyy-MM" or "yyyy-MM-dd" prefix).
package backend;

import backend.Store.Row;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataBoardArea implements Backend.Area {

    /** Counts records of one kind in a bucket (a date prefix). */
    interface Measure {
        BigDecimal of(String bucket);
    }

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // The departments the scope can be narrowed to.
        backend.on("data-board/son-depart", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> departments = new ArrayList<>();
            for (Row department : store.where("departments", "company_id", me.str("company_id"))) {
                if ("1".equals(me.str("is_admin")) || department.str("id").equals(me.str("department"))) {
                    Map<String, Object> shown = new LinkedHashMap<>();
                    shown.put("depart_id", department.str("id"));
                    shown.put("name", department.str("name"));
                    departments.add(shown);
                }
            }
            return departments;
        });

        // The colleagues the scope can be narrowed to.
        backend.on("data-board/son-staff", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> staff = new ArrayList<>();
            for (String user : scope(store, me, "", "")) {
                staff.add(CrmArea.person(store, user));
            }
            return staff;
        });

        backend.on("data-board/data-blank", request -> {
            Data data = new Data(store, request);
            String end = data.buckets.get(data.buckets.size() - 1);
            Map<String, Object> board = new LinkedHashMap<>();
            board.put("H_count", count(data.total(data.contracts(true, false))));
            board.put("H_totalPrice", money(data.total(data.contracts(true, true))));
            board.put("H_xincount", count(data.total(data.contracts(false, false))));
            board.put("H_yuprice", money(data.total(data.contracts(true, true))));
            board.put("H_yiprice", money(data.total(data.paid())));
            BigDecimal target = BigDecimal.ZERO;
            for (String month : data.months()) {
                target = target.add(data.targets().of(month));
            }
            board.put("totalMoney", money(target));
            board.put("totalPrice", money(data.total(data.contracts(true, true))));
            board.put("K_gencount", count(data.total(data.follows(null))));
            board.put("K_shangcount", count(data.total(data.visits())));
            board.put("X_xiancount", count(data.total(data.clues())));
            board.put("K_xincount", count(data.total(data.customers())));
            board.put("X_zhuancount", count(data.total(data.converted())));
            board.put("X_xiansumcount", String.valueOf(data.before(data.mine("clues"), data.endOf(end)).size()));
            int[] statuses = new int[7];
            for (Row customer : data.before(data.mine("customers"), data.endOf(end))) {
                statuses[Math.max(0, Math.min(6, ApprovalArea.number(customer.str("custorm_status"))))]++;
            }
            Set<String> signed = new LinkedHashSet<>();
            for (Row contract : data.inPeriod(data.mineContracts())) {
                if (SalesArea.counts(contract)) {
                    signed.add(contract.str("custorm_id"));
                }
            }
            board.put("K_yixiangcount", String.valueOf(statuses[2]));
            board.put("K_goutongcount", String.valueOf(statuses[3]));
            board.put("K_qiandingcount", String.valueOf(signed.size()));
            board.put("K_yingdancount", String.valueOf(statuses[4]));
            return board;
        });

        backend.on("data-board/contract-table", request -> {
            Data data = new Data(store, request);
            Measure amounts = data.contracts(true, true);
            Measure counts = data.contracts(true, false);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String bucket : data.buckets) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", bucket);
                row.put("finsh_money", money(amounts.of(bucket)));
                row.put("totalCount", count(counts.of(bucket)));
                list.add(row);
            }
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("sum_price", money(data.total(amounts)));
            table.put("sum_count", count(data.total(counts)));
            table.put("list", list);
            return table;
        });

        // Targets against the contract amounts, month by month.
        backend.on("data-board/sale-table", request -> {
            Data data = new Data(store, request);
            List<String> months = data.months();
            Measure targets = data.targets();
            Measure amounts = data.contracts(true, true);
            List<Map<String, Object>> list = new ArrayList<>();
            BigDecimal targetSum = BigDecimal.ZERO;
            BigDecimal doneSum = BigDecimal.ZERO;
            for (String month : months) {
                BigDecimal target = targets.of(month);
                BigDecimal done = amounts.of(month);
                targetSum = targetSum.add(target);
                doneSum = doneSum.add(done);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", month);
                row.put("target_money", money(target));
                row.put("finsh_money", money(done));
                row.put("percent", percent(done, target));
                list.add(row);
            }
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("sum_finsh_money", money(doneSum));
            table.put("sum_target_money", money(targetSum));
            table.put("percent", percent(doneSum, targetSum));
            table.put("list", list);
            return table;
        });

        // The payment plan: the contracts' amounts expected, those paid (status 3) and those still open.
        backend.on("data-board/back-money-plan", request -> {
            Data data = new Data(store, request);
            Measure expected = data.contracts(true, true);
            Measure paid = data.paid();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String bucket : data.buckets) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", bucket);
                row.put("yu_money", money(expected.of(bucket)));
                row.put("finsh_money", money(paid.of(bucket)));
                row.put("no_money", money(expected.of(bucket).subtract(paid.of(bucket))));
                list.add(row);
            }
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("sum_yu_money", money(data.total(expected)));
            table.put("sum_finsh_money", money(data.total(paid)));
            table.put("no_sum_money", money(data.total(expected).subtract(data.total(paid))));
            table.put("list", list);
            return table;
        });

        backend.on("data-board/new-lead-table", request -> {
            Data data = new Data(store, request);
            return counts(data, data.clues());
        });

        backend.on("data-board/new-contract-table", request -> {
            Data data = new Data(store, request);
            return counts(data, data.contracts(false, false));
        });

        backend.on("data-board/new-custorm-table", request -> {
            Data data = new Data(store, request);
            return counts(data, data.customers());
        });

        backend.on("data-board/call-on-sb", request -> {
            Data data = new Data(store, request);
            return counts(data, data.visits());
        });

        backend.on("data-board/follow-custorm-count", request -> {
            Data data = new Data(store, request);
            return counts(data, data.follows(null));
        });

        // New clues against those converted into clients.
        backend.on("data-board/lead-change", request -> {
            Data data = new Data(store, request);
            Measure added = data.clues();
            Measure converted = data.converted();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String bucket : data.buckets) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", bucket);
                row.put("newLeadCount", count(added.of(bucket)));
                row.put("changeLeadCount", count(converted.of(bucket)));
                row.put("percent", percent(converted.of(bucket), added.of(bucket)));
                list.add(row);
            }
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("sum_new_count", count(data.total(added)));
            table.put("sum_change_count", count(data.total(converted)));
            table.put("percent", percent(data.total(converted), data.total(added)));
            table.put("list", list);
            return table;
        });

        // The records behind a bucket (time: its prefix).

        backend.on("data-board/leads-list", request -> {
            Data data = new Data(store, request);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row clue : data.in(data.mine("clues"), "created_at", request.need("time"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("leads_id", clue.str("id"));
                row.put("contacts_name", clue.str("contacts_name"));
                row.put("username", CrmArea.person(store, clue.str("user_id")).get("name"));
                row.put("created_at", clue.str("created_at"));
                rows.add(row);
            }
            return rows;
        });

        backend.on("data-board/contanct-list", request -> {
            Data data = new Data(store, request);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row contract : data.in(data.mineContracts(), "created_at", request.need("time"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("contanct_id", contract.str("id"));
                row.put("custorm_id", contract.str("custorm_id"));
                row.put("name", contract.str("contract_name"));
                row.put("username", CrmArea.person(store, contract.str("user_id")).get("name"));
                row.put("created_at", contract.str("created_at"));
                rows.add(row);
            }
            return rows;
        });

        backend.on("data-board/custorm-list", request -> {
            Data data = new Data(store, request);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row customer : data.in(data.mine("customers"), "created_at", request.need("time"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("custorm_id", customer.str("id"));
                row.put("custorm_name", customer.str("username"));
                row.put("username", CrmArea.person(store, customer.str("user_id")).get("name"));
                row.put("created_at", customer.str("created_at"));
                rows.add(row);
            }
            return rows;
        });

        backend.on("data-board/shang-men", request -> {
            Data data = new Data(store, request);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row visit : data.visitRows()) {
                String at = visit.str("created_at");
                if (!at.startsWith(request.need("time"))) {
                    continue;
                }
                Row customer = store.find("customers", "id", visit.containsKey("item_id")
                        ? visit.str("item_id") : visit.str("custorm_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("custorm_id", customer == null ? "" : customer.str("id"));
                row.put("custorm_name", customer == null ? "" : customer.str("username"));
                row.put("username", CrmArea.person(store, visit.str("user_id")).get("name"));
                row.put("follow_time", at.length() > 16 ? at.substring(0, 16) : at);
                rows.add(row);
            }
            return rows;
        });

        // Per colleague, how many client follow-ups of each way he made in the bucket.
        backend.on("data-board/custorm-record-by-time", request -> {
            Data data = new Data(store, request);
            String[] keys = {"phone", "qq", "weixin", "visit", "email", "sms"};
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String user : data.users) {
                int[] counts = new int[keys.length];
                int all = 0;
                for (Row follow : data.in(store.where("customer_follows", "user_id", user), "created_at",
                        request.need("time"))) {
                    int way = java.util.Arrays.asList(CrmArea.FOLLOW_TYPES).indexOf(follow.str("lianxi_type"));
                    if (way >= 0 && way < keys.length) {
                        counts[way]++;
                    }
                    all++;
                }
                if (all == 0) {
                    continue;
                }
                Row colleague = store.find("users", "id", user);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", user);
                row.put("name", colleague.str("name"));
                for (int i = 0; i < keys.length; i++) {
                    row.put(keys[i], String.valueOf(counts[i]));
                }
                rows.add(row);
            }
            return rows;
        });

        // A colleague's client follow-ups, latest first.
        backend.on("data-board/follow-record-list", request -> {
            Row user = UserArea.user(store, request);
            List<Map<String, Object>> records = new ArrayList<>();
            for (Row follow : MainInfoArea.latestFirst(store.where("customer_follows", "user_id", user.str("id")))) {
                records.add(CrmArea.follow(store, follow, "follow_img", "customer_follow_comments"));
            }
            return records;
        });
    }

    /** The sum and the buckets of one count. */
    static Map<String, Object> counts(Data data, Measure measure) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String bucket : data.buckets) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("month", bucket);
            row.put("totalCount", count(measure.of(bucket)));
            list.add(row);
        }
        Map<String, Object> table = new LinkedHashMap<>();
        table.put("sum_count", count(data.total(measure)));
        table.put("list", list);
        return table;
    }

    /** The colleagues whose records are counted: one, a department's, or those the user manages (else himself). */
    static List<String> scope(Store store, Row me, String department, String user) {
        List<String> users = new ArrayList<>();
        if (!user.isEmpty()) {
            users.add(CrmArea.colleague(store, me, user).str("id"));
            return users;
        }
        for (Row colleague : store.where("users", "company_id", me.str("company_id"))) {
            if (!department.isEmpty() ? colleague.str("department").equals(department)
                    : colleague.str("id").equals(me.str("id")) || CrmArea.manages(store, me, colleague.str("id"))) {
                users.add(colleague.str("id"));
            }
        }
        return users;
    }

    static String count(BigDecimal value) {
        return value.toBigInteger().toString();
    }

    static String money(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    static String percent(BigDecimal part, BigDecimal whole) {
        if (whole.signum() == 0) {
            return "0%";
        }
        return part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP).stripTrailingZeros()
                .toPlainString() + "%";
    }

    /** The figures of one call: its scope's colleagues and the buckets of its period. */
    static class Data {
        final Store store;
        final Row me;
        final List<String> users;
        final List<String> buckets = new ArrayList<>();
        final boolean byMonth;

        Data(Store store, Backend.Request request) {
            this.store = store;
            me = UserArea.user(store, request);
            users = scope(store, me, request.get("depart_id"), request.get("to_user_id"));
            String code = request.get("time");
            int time = ApprovalArea.number(request.get("month_or_day").isEmpty() ? code : request.get("month_or_day"));
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            from.setFirstDayOfWeek(Calendar.MONDAY);
            switch (time) {
                case 1:
                case 2:
                    from.add(Calendar.YEAR, time == 1 ? 0 : -1);
                    from.set(Calendar.DAY_OF_YEAR, 1);
                    to.setTime(from.getTime());
                    to.add(Calendar.YEAR, 1);
                    break;
                case 4:
                    from.add(Calendar.MONTH, -1);
                case 3:
                    from.set(Calendar.DAY_OF_MONTH, 1);
                    to.setTime(from.getTime());
                    to.add(Calendar.MONTH, 1);
                    break;
                case 6:
                    from.add(Calendar.WEEK_OF_YEAR, -1);
                case 5:
                    from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    to.setTime(from.getTime());
                    to.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case 8:
                    from.add(Calendar.MONTH, -3);
                case 7:
                default:
                    from.set(Calendar.DAY_OF_MONTH, 1);
                    from.add(Calendar.MONTH, -(from.get(Calendar.MONTH) % 3));
                    to.setTime(from.getTime());
                    to.add(Calendar.MONTH, 3);
                    break;
            }
            byMonth = time == 1 || time == 2 || time == 7 || time == 8 || time < 1 || time > 8;
            SimpleDateFormat format = new SimpleDateFormat(byMonth ? "yyyy-MM" : "yyyy-MM-dd");
            for (Calendar at = (Calendar) from.clone(); at.before(to); at.add(byMonth ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1)) {
                buckets.add(format.format(at.getTime()));
            }
        }

        /** The months the period touches. */
        List<String> months() {
            List<String> months = new ArrayList<>();
            for (String bucket : buckets) {
                if (!months.contains(bucket.substring(0, 7))) {
                    months.add(bucket.substring(0, 7));
                }
            }
            return months;
        }

        BigDecimal total(Measure measure) {
            BigDecimal total = BigDecimal.ZERO;
            for (String bucket : buckets) {
                total = total.add(measure.of(bucket));
            }
            return total;
        }

        /** The rows of a table owned (user_id) by the scope's colleagues. */
        List<Row> mine(String table) {
            List<Row> rows = new ArrayList<>();
            for (Row row : store.where(table, "company_id", me.str("company_id"))) {
                if (users.contains(row.str("user_id"))) {
                    rows.add(row);
                }
            }
            return rows;
        }

        List<Row> mineContracts() {
            List<Row> rows = new ArrayList<>();
            for (Row contract : SalesArea.companyContracts(store, me.str("company_id"))) {
                if (users.contains(contract.str("user_id"))) {
                    rows.add(contract);
                }
            }
            return rows;
        }

        List<Row> in(List<Row> rows, String column, String prefix) {
            List<Row> found = new ArrayList<>();
            for (Row row : rows) {
                if (row.str(column).startsWith(prefix)) {
                    found.add(row);
                }
            }
            return found;
        }

        List<Row> inPeriod(List<Row> rows) {
            List<Row> found = new ArrayList<>();
            for (Row row : rows) {
                for (String bucket : buckets) {
                    if (row.str("created_at").startsWith(bucket)) {
                        found.add(row);
                        break;
                    }
                }
            }
            return found;
        }

        /** The rows made up to the given moment ("yyyy-MM-dd HH:mm"). */
        List<Row> before(List<Row> rows, String end) {
            List<Row> found = new ArrayList<>();
            for (Row row : rows) {
                if (row.str("created_at").compareTo(end) < 0) {
                    found.add(row);
                }
            }
            return found;
        }

        /** The moment just after a bucket. */
        String endOf(String bucket) {
            return bucket + "~";
        }

        Measure rows(List<Row> rows, String column) {
            return bucket -> BigDecimal.valueOf(in(rows, column, bucket).size());
        }

        Measure clues() {
            return rows(mine("clues"), "created_at");
        }

        Measure converted() {
            return rows(mine("clues"), "changed_at");
        }

        Measure customers() {
            return rows(mine("customers"), "created_at");
        }

        /** Client follow-ups of one way (null: all). */
        Measure follows(String way) {
            List<Row> rows = new ArrayList<>();
            for (Row follow : mine("customer_follows")) {
                if (way == null || way.equals(follow.str("lianxi_type"))) {
                    rows.add(follow);
                }
            }
            return rows(rows, "created_at");
        }

        /** The visits: client follow-ups made by calling on the client, and field check-ins at a client. */
        List<Row> visitRows() {
            List<Row> rows = new ArrayList<>();
            for (Row follow : mine("customer_follows")) {
                if (CrmArea.FOLLOW_TYPES[3].equals(follow.str("lianxi_type"))) {
                    rows.add(follow);
                }
            }
            for (Row punch : mine("punches")) {
                if ("1".equals(punch.str("item_type")) && !punch.str("item_id").isEmpty()) {
                    rows.add(punch);
                }
            }
            return rows;
        }

        Measure visits() {
            return rows(visitRows(), "created_at");
        }

        /** Contracts: only those counting in the figures or all; their number or their amount. */
        Measure contracts(boolean counting, boolean amount) {
            List<Row> rows = new ArrayList<>();
            for (Row contract : mineContracts()) {
                if (!counting || SalesArea.counts(contract)) {
                    rows.add(contract);
                }
            }
            return sum(rows, amount);
        }

        /** The amounts of the counting contracts paid back (status 3). */
        Measure paid() {
            List<Row> rows = new ArrayList<>();
            for (Row contract : mineContracts()) {
                if (SalesArea.counts(contract) && "3".equals(contract.str("contract_status"))) {
                    rows.add(contract);
                }
            }
            return sum(rows, true);
        }

        Measure sum(List<Row> contracts, boolean amount) {
            return bucket -> {
                BigDecimal total = BigDecimal.ZERO;
                for (Row contract : in(contracts, "created_at", bucket)) {
                    total = total.add(amount ? SalesArea.price(contract) : BigDecimal.ONE);
                }
                return total;
            };
        }

        /** The scope's sales targets of the month a bucket lies in (a day bucket gets none of its own). */
        Measure targets() {
            return bucket -> {
                BigDecimal total = BigDecimal.ZERO;
                if (bucket.length() == 7) {
                    for (Row target : mine("sale_targets")) {
                        if (bucket.equals(target.str("mouth"))) {
                            total = total.add(new BigDecimal(target.str("targert_money")));
                        }
                    }
                }
                return total;
            };
        }
    }
}
