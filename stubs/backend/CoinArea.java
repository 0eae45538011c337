// Part of the backend stand-in (see Backend): coins and gifts — a user's coin balance (the "score" column of users)
// and its log, gifts and rewards between colleagues (kept in "cares", the receiver's care list), recharging through
// the payment service (pre-charge, then the service's notify call), the coin shop, and logging in on the PC by a
// scanned code.
package backend;

import backend.Store.Row;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CoinArea implements Backend.Area {

    /** Where the payment service reports a paid order (the app's CommonConstants.PAY_URL). */
    static final String NOTIFY_URL = "http://app.deskhub.example/new-alipay/notify-url";

    /** Coins a recharge gives for each yuan paid. */
    static final int COINS_PER_YUAN = 10;

    /** The gifts one can send: name, picture, price in coins. */
    static final String[][] GIFTS = {
            {"鲜花", "flower.png", "10"},
            {"咖啡", "coffee.png", "20"},
            {"蛋糕", "cake.png", "50"},
            {"奖杯", "trophy.png", "100"},
    };

    /** The goods of the coin shop: name, picture, price in coins, stock. */
    static final String[][] GOODS = {
            {"笔记本", "notebook.png", "100", "50"},
            {"保温杯", "thermos.png", "300", "20"},
            {"蓝牙耳机", "earphones.png", "1000", "5"},
    };

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;
        for (String[] gift : GIFTS) {
            store.insert("gifts", new Row().with("gift_name", gift[0]).with("gift_pic", gift[1])
                    .with("gift_score", gift[2]).with("obj_status", "1"));
        }
        for (String[] goods : GOODS) {
            store.insert("goods", new Row().with("goods_name", goods[0]).with("goods_pic", goods[1])
                    .with("score", goods[2]).with("stock", goods[3]));
        }

        backend.on("shop/shop-goods/get-score-by-userid", request ->
                String.valueOf(balance(UserArea.user(store, request))));

        // The balance's log, latest first, ten a page.
        backend.on("shop/shop-goods/get-integral-log02", request -> {
            Row user = UserArea.user(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row log : MainInfoArea.latestFirst(store.where("coin_logs", "user_id", user.str("id")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("dates", log.str("dates"));
                item.put("name", log.str("name"));
                item.put("type", log.str("type"));
                item.put("score", log.str("score"));
                list.add(item);
            }
            return MessageArea.page(list, request.get("pages"), 10);
        });

        backend.on("shop/gift/gift-list", request -> store.table("gifts"));

        // Sends gifts (gift_json: [{"gift_id", "count"}]) to a colleague: their price goes from the sender's
        // coins to the receiver's, and the receiver's care list shows them.
        backend.on("shop/gift/send-gift01", request -> {
            Row sender = sender(store, request);
            Row receiver = receiver(store, request, sender, "不能给自己送礼");
            JSONArray picked = JSON.parseArray(request.get("gift_json").isEmpty() ? "[]" : request.get("gift_json"));
            List<Map<String, Object>> gifts = new ArrayList<>();
            int total = 0;
            int times = 0;
            for (int i = 0; i < picked.size(); i++) {
                JSONObject one = picked.getJSONObject(i);
                Row gift = store.find("gifts", "id", one.getString("gift_id"));
                int count = one.getIntValue("count");
                if (gift == null || count < 1) {
                    throw new Backend.Fail("400", "礼物不存在");
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("gift_id", gift.str("id"));
                item.put("gift_name", gift.str("gift_name"));
                item.put("gift_pic", gift.str("gift_pic"));
                item.put("gift_score", gift.str("gift_score"));
                item.put("count", count);
                gifts.add(item);
                total += count * Integer.parseInt(gift.str("gift_score"));
                times += count;
            }
            if (gifts.isEmpty()) {
                throw new Backend.Fail("400", "请选择礼物");
            }
            if (balance(sender) < total) {
                throw new Backend.Fail("400", "点币不足");
            }
            change(store, sender, -total, "赠送礼物给" + receiver.str("name"));
            change(store, receiver, total, "收到" + sender.str("name") + "的礼物");
            care(store, "1", sender, receiver, total, request.get("commend"))
                    .with("gift_pic", gifts.get(0).get("gift_pic")).with("gifts", gifts).with("times", times);
            return "";
        });

        // Rewards a colleague with some of one's coins; the receiver's care list shows it.
        backend.on("shop/gift/send-score", request -> {
            Row sender = sender(store, request);
            Row receiver = receiver(store, request, sender, "不能给自己打赏");
            int score;
            try {
                score = Integer.parseInt(request.need("score"));
            } catch (NumberFormatException e) {
                score = 0;
            }
            if (score < 1) {
                throw new Backend.Fail("400", "请输入正确的点币数量");
            }
            if (balance(sender) < score) {
                throw new Backend.Fail("400", "您的点币余额不足");
            }
            change(store, sender, -score, "打赏" + receiver.str("name"));
            change(store, receiver, score, "收到" + sender.str("name") + "的打赏");
            care(store, "2", sender, receiver, score, request.get("commend")).with("gift_pic", "").with("times", 1);
            return "";
        });

        // The gifts (sort 1) or rewards (sort 2) the user sent or received in a year: their coins and how many.
        backend.on("shop/gift/send-gift-score", request -> total(records(store, request, "send_id", request.get("sort"), request.get("years"))));
        backend.on("shop/gift/receive-gift-score", request -> total(records(store, request, "user_id", request.get("sort"), request.get("years"))));

        // The gifts or rewards the user sent or received in a year, latest first, with each month's coins.
        backend.on("shop/gift/send-gift-list", request -> recordList(store, records(store, request, "send_id", "1", request.get("year")), "user_id"));
        backend.on("shop/gift/receive-gift-list", request -> recordList(store, records(store, request, "user_id", "1", request.get("year")), "send_id"));
        backend.on("shop/gift/send-score-list", request -> recordList(store, records(store, request, "send_id", "2", request.get("year")), "user_id"));
        backend.on("shop/gift/receive-score-list", request -> recordList(store, records(store, request, "user_id", "2", request.get("year")), "send_id"));

        backend.on("shop/gift/gift-detail", request -> detail(store, request.need("giftlog_id"), "1"));
        backend.on("shop/gift/score-detail", request -> detail(store, request.need("Scorelog_id"), "2"));

        // Makes a recharge order; the coins come only when the payment service reports it paid (notify-url).
        backend.on("shop/gift/pre-charge", request -> {
            Row user = UserArea.user(store, request);
            int money;
            try {
                money = Integer.parseInt(request.need("money"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money < 1) {
                throw new Backend.Fail("400", "请选择充值金额");
            }
            String now = MessageArea.now();
            Row recharge = store.insert("recharges", new Row()
                    .with("user_id", user.str("id"))
                    .with("money", String.valueOf(money))
                    .with("score", String.valueOf(money * COINS_PER_YUAN))
                    .with("status", "0")
                    .with("created_at", now));
            recharge.put("out_trade_no", now.replaceAll("\\D", "") + recharge.str("id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("out_trade_no", recharge.str("out_trade_no"));
            result.put("score", recharge.str("score"));
            result.put("order_info", "out_trade_no=" + recharge.str("out_trade_no")
                    + "&total_amount=" + money + ".00"
                    + "&subject=" + encode("点币充值")
                    + "&notify_url=" + encode(NOTIFY_URL));
            return result;
        });

        // The payment service's report of a paid order: credits the order's coins, once.
        backend.on("new-alipay/notify-url", request -> {
            Row recharge = store.find("recharges", "out_trade_no", request.need("out_trade_no"));
            if (recharge == null) {
                throw new Backend.Fail("400", "订单不存在");
            }
            if ("TRADE_SUCCESS".equals(request.get("trade_status")) && "0".equals(recharge.str("status"))) {
                recharge.put("status", "1");
                recharge.put("paid_at", MessageArea.now());
                change(store, store.find("users", "id", recharge.str("user_id")),
                        Integer.parseInt(recharge.str("score")), "充值");
            }
            return "success";
        });

        // The user's paid recharges of a year, latest first, with the year's and each month's sums.
        backend.on("shop/shop-integral/recharge-list", request -> {
            Row user = UserArea.user(store, request);
            String year = request.get("year");
            List<Row> paid = new ArrayList<>();
            for (Row recharge : MainInfoArea.latestFirst(store.where("recharges", "user_id", user.str("id")))) {
                if ("1".equals(recharge.str("status")) && recharge.str("paid_at").startsWith(year)) {
                    paid.add(recharge);
                }
            }
            int sumMoney = 0;
            int sumScore = 0;
            Map<String, Integer> monthMoney = new LinkedHashMap<>();
            for (Row recharge : paid) {
                int money = Integer.parseInt(recharge.str("money"));
                sumMoney += money;
                sumScore += Integer.parseInt(recharge.str("score"));
                String month = month(recharge.str("paid_at"));
                monthMoney.put(month, (monthMoney.containsKey(month) ? monthMoney.get(month) : 0) + money);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row recharge : paid) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", recharge.str("id"));
                item.put("money", recharge.str("money"));
                item.put("score", recharge.str("score"));
                item.put("time", recharge.str("paid_at").substring(5, 16));
                item.put("day", weekday(recharge.str("paid_at")));
                item.put("mouth", month(recharge.str("paid_at")));
                item.put("summoney", String.valueOf(monthMoney.get(month(recharge.str("paid_at")))));
                list.add(item);
            }
            Map<String, Object> sum = new LinkedHashMap<>();
            sum.put("summoney", String.valueOf(sumMoney));
            sum.put("sumscore", String.valueOf(sumScore));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("sum", sum);
            result.put("list", list);
            return result;
        });

        backend.on("shop/shop-goods/goods-list", request -> {
            UserArea.user(store, request);
            return store.table("goods");
        });

        // Exchanges coins for one of the shop's goods.
        backend.on("shop/shop-goods/cart-submit", request -> {
            Row user = UserArea.user(store, request);
            Row goods = store.find("goods", "id", request.need("goods_id"));
            if (goods == null) {
                throw new Backend.Fail("400", "商品不存在");
            }
            int stock = Integer.parseInt(goods.str("stock"));
            int price = Integer.parseInt(goods.str("score"));
            if (stock < 1) {
                throw new Backend.Fail("400", "库存不足");
            }
            if (balance(user) < price) {
                throw new Backend.Fail("400", "点币不足");
            }
            goods.put("stock", String.valueOf(stock - 1));
            change(store, user, -price, "兑换" + goods.str("goods_name"));
            store.insert("orders", new Row()
                    .with("user_id", user.str("id"))
                    .with("goods_id", goods.str("id"))
                    .with("goods_name", goods.str("goods_name"))
                    .with("score", goods.str("score"))
                    .with("created_at", MessageArea.now()));
            return "";
        });

        // Logs the user in on the PC whose login code (uuid) the phone scanned; a code serves once.
        backend.on("user/saoma-login", request -> {
            Row user = UserArea.user(store, request);
            if (!user.str("password").equals(request.get("password"))) {
                throw new Backend.Fail("400", "密码错误");
            }
            String uuid = request.need("uuid");
            if (store.find("pc_logins", "uuid", uuid) != null) {
                throw new Backend.Fail("400", "二维码已失效");
            }
            store.insert("pc_logins", new Row().with("uuid", uuid).with("user_id", user.str("id")).with("time", MessageArea.now()));
            return "";
        });
    }

    /** A user's coins. */
    public static int balance(Row user) {
        return user.str("score").isEmpty() ? 0 : Integer.parseInt(user.str("score"));
    }

    /** Adds (or, negative, takes) coins to a user's balance and logs it under the given name. */
    public static void change(Store store, Row user, int coins, String name) {
        user.put("score", String.valueOf(balance(user) + coins));
        store.insert("coin_logs", new Row()
                .with("user_id", user.str("id"))
                .with("name", name)
                .with("type", coins >= 0 ? "1" : "2")
                .with("score", String.valueOf(Math.abs(coins)))
                .with("dates", MessageArea.now().substring(0, 10)));
    }

    static Row sender(Store store, Backend.Request request) {
        Row sender = store.find("users", "id", request.need("send_id"));
        if (sender == null) {
            throw new Backend.Fail("400", "用户不存在");
        }
        return sender;
    }

    /** The colleague a gift or reward goes to: one of the sender's company, not the sender. */
    static Row receiver(Store store, Backend.Request request, Row sender, String notToMyself) {
        Row receiver = store.find("users", "id", request.need("receive_id"));
        if (receiver == null || !receiver.str("company_id").equals(sender.str("company_id"))) {
            throw new Backend.Fail("400", "该同事不在本公司");
        }
        if (receiver.str("id").equals(sender.str("id"))) {
            throw new Backend.Fail("400", notToMyself);
        }
        return receiver;
    }

    /** Keeps a gift (type 1) or reward (type 2) in the receiver's care list. */
    static Row care(Store store, String type, Row sender, Row receiver, int score, String remark) {
        return store.insert("cares", new Row()
                .with("user_id", receiver.str("id"))
                .with("company_id", receiver.str("company_id"))
                .with("type", type)
                .with("send_id", sender.str("id"))
                .with("send_name", sender.str("name"))
                .with("send_pic", sender.str("head_pic"))
                .with("mobile", sender.str("phone"))
                .with("score", String.valueOf(score))
                .with("remark", remark)
                .with("created_at", MessageArea.now().substring(0, 16))
                .with("is_read", "0"));
    }

    /** The user's cares of a type and year, sent (column send_id) or received (user_id), latest first. */
    static List<Row> records(Store store, Backend.Request request, String column, String type, String year) {
        Row user = UserArea.user(store, request);
        List<Row> rows = new ArrayList<>();
        for (Row care : MainInfoArea.latestFirst(store.where("cares", column, user.str("id")))) {
            if (care.str("type").equals(type) && care.str("created_at").startsWith(year)) {
                rows.add(care);
            }
        }
        return rows;
    }

    static Map<String, Object> total(List<Row> records) {
        int score = 0;
        int times = 0;
        for (Row care : records) {
            score += Integer.parseInt(care.str("score"));
            times += care.str("times").isEmpty() ? 1 : Integer.parseInt(care.str("times"));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalScore", String.valueOf(score));
        result.put("times", String.valueOf(times));
        return result;
    }

    /** Records as the record lists show them; other names the column of the other party. */
    static List<Map<String, Object>> recordList(Store store, List<Row> records, String other) {
        Map<String, Integer> monthScore = new LinkedHashMap<>();
        for (Row care : records) {
            String month = month(care.str("created_at"));
            monthScore.put(month, (monthScore.containsKey(month) ? monthScore.get(month) : 0) + Integer.parseInt(care.str("score")));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Row care : records) {
            Row party = store.find("users", "id", care.str(other));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", care.str("id"));
            item.put("weekday", weekday(care.str("created_at")));
            item.put("created_at", care.str("created_at"));
            item.put("score", care.str("score"));
            item.put("gift_pic", care.str("gift_pic"));
            item.put("headpic", party == null ? "" : party.str("head_pic"));
            item.put("months", month(care.str("created_at")));
            item.put("monthscore", String.valueOf(monthScore.get(month(care.str("created_at")))));
            list.add(item);
        }
        return list;
    }

    /** One gift (type 1) or reward (type 2) with both parties. */
    static Map<String, Object> detail(Store store, String id, String type) {
        Row care = store.find("cares", "id", id);
        if (care == null || !type.equals(care.str("type"))) {
            throw new Backend.Fail("400", "记录不存在");
        }
        Row sender = store.find("users", "id", care.str("send_id"));
        Row receiver = store.find("users", "id", care.str("user_id"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", care.str("id"));
        result.put("score", care.str("score"));
        result.put("remark", care.str("remark"));
        result.put("created_at", care.str("created_at"));
        result.put("gift_pic", care.str("gift_pic"));
        result.put("send_id", care.str("send_id"));
        result.put("send_name", care.str("send_name"));
        result.put("send_mobile", care.str("mobile"));
        result.put("send_head_pic", care.str("send_pic"));
        result.put("receive_id", care.str("user_id"));
        result.put("receive_name", receiver == null ? "" : receiver.str("name"));
        result.put("receive_mobile", receiver == null ? "" : receiver.str("phone"));
        result.put("receive_head_pic", receiver == null ? "" : receiver.str("head_pic"));
        return result;
    }

    /** The month of a "yyyy-MM-dd ..." time, without a leading zero. */
    static String month(String time) {
        return String.valueOf(Integer.parseInt(time.substring(5, 7)));
    }

    static String weekday(String time) {
        try {
            return new SimpleDateFormat("EEEE", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, 10)));
        } catch (ParseException e) {
            return "";
        }
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
