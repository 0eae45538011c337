// Part of the backend stand-in (see Backend): company cars (car/*) — the cars an admin adds and changes (model,
// plate, type, state, purchase date, photos), the company's car models, the lists of free, borrowed and repaired
// cars, a car's detail, and returning a borrowed car. A car is borrowed while a car application (kind 22 of
// ApprovalArea's applications, che_id naming the car) is approved and not returned; its own status is 0 (free) or
// 2 (under repair).
package backend;

import backend.Store.Row;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarArea implements Backend.Area {

    /** The kinds of car, by key. */
    static final String[][] TYPES = {{"1", "轿车"}, {"2", "SUV"}, {"3", "MPV"}, {"4", "面包车"}, {"5", "货车"}, {"6", "客车"}};
    static final String DEFAULT_MODEL = "默认型号";

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // status: 0 free, 1 borrowed, 2 under repair; ten a page.
        backend.on("car/list-car", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row car : OfficeArea.latestFirst(store.where("cars", "company_id", me.str("company_id")))) {
                String status = status(store, car);
                if (status.equals(request.get("status"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", car.str("id"));
                    item.put("img", car.str("img").split(";")[0]);
                    item.put("xinghao", car.str("xinghao"));
                    item.put("chepai", car.str("chepai"));
                    item.put("status", status);
                    item.put("is_admin", me.str("is_admin"));
                    list.add(item);
                }
            }
            return OfficeArea.page(list, request.get("page"), 10);
        });

        backend.on("car/details-car", request -> {
            Row me = UserArea.user(store, request);
            Row car = car(store, me, request.need("id"));
            Row borrow = borrow(store, car);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", car.str("id"));
            result.put("img", car.str("img"));
            result.put("chepai", car.str("chepai"));
            result.put("remark", car.str("remark"));
            result.put("status", status(store, car));
            result.put("gouzhi_time", car.str("gouzhi_time"));
            result.put("type", car.str("type"));
            result.put("type_name", typeName(car.str("type")));
            result.put("xinghao", car.str("xinghao_id"));
            result.put("xinghao_name", car.str("xinghao"));
            if (borrow != null && !"2".equals(car.str("status"))) {
                Row user = store.find("users", "id", borrow.str("user_id"));
                result.put("user_id", borrow.str("user_id"));
                result.put("name", user == null ? "" : user.str("name"));
                result.put("mobile", user == null ? "" : user.str("phone"));
                result.put("start_time", borrow.str("start_time"));
                result.put("end_time", borrow.str("end_time"));
                result.put("yongtu", borrow.str("remark"));
                Date end = OfficeArea.time(borrow.str("end_time"));
                if (end != null && end.before(new Date())) {
                    result.put("overdue", "已超过归还时间，请尽快归还");
                }
            }
            return result;
        });

        backend.on("car/add-car", request -> {
            Row me = admin(store, request);
            Row car = new Row().with("company_id", me.str("company_id")).with("user_id", me.str("id"));
            fields(store, me, request, car, "");
            car.put("created_at", OfficeArea.now());
            store.insert("cars", car);
            List<String> images = OfficeArea.uploads(request, "img\\d+");
            if (images.isEmpty()) {
                store.table("cars").remove(car);
                throw new Backend.Fail("400", "请至少选择一张图片");
            }
            car.put("img", String.join(";", images));
            return "添加成功";
        });

        // str_img keeps the photos given ('#'-separated); img1... are new ones.
        backend.on("car/update-car", request -> {
            Row me = admin(store, request);
            Row car = car(store, me, request.need("id"));
            List<String> images = OfficeArea.ids(request.get("str_img").replace('#', ','));
            images.addAll(OfficeArea.uploads(request, "img\\d+"));
            if (images.isEmpty()) {
                throw new Backend.Fail("400", "请至少选择一张图片");
            }
            fields(store, me, request, car, car.str("id"));
            car.put("img", String.join(";", images));
            return "修改成功";
        });

        // The borrower gives the car back.
        backend.on("car/car-return", request -> {
            Row me = UserArea.user(store, request);
            Row car = car(store, me, request.need("car_id"));
            Row borrow = borrow(store, car);
            if (borrow == null || !borrow.str("user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "您没有借用该车辆");
            }
            borrow.put("returned", "1");
            borrow.put("returned_at", OfficeArea.now());
            return "归还成功";
        });

        backend.on("car/car-type", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] type : TYPES) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("key", type[0]);
                item.put("value", type[1]);
                list.add(item);
            }
            return list;
        });

        // The company's car models, its default model first.
        backend.on("car/car-xh", request -> {
            Row me = UserArea.user(store, request);
            models(store, me.str("company_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row model : store.where("car_models", "company_id", me.str("company_id"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", model.str("id"));
                item.put("xinghao", model.str("xinghao"));
                list.add(item);
            }
            return list;
        });

        backend.on("car/add-xinghao", request -> {
            Row me = UserArea.user(store, request);
            models(store, me.str("company_id"));
            store.insert("car_models", new Row()
                    .with("company_id", me.str("company_id"))
                    .with("xinghao", modelName(store, me, request, "")));
            return "添加成功";
        });

        backend.on("car/update-xinghao", request -> {
            Row me = UserArea.user(store, request);
            Row model = model(store, me, request.need("id"));
            model.put("xinghao", modelName(store, me, request, model.str("id")));
            for (Row car : store.where("cars", "xinghao_id", model.str("id"))) {
                car.put("xinghao", model.str("xinghao"));
            }
            return "修改成功";
        });

        backend.on("car/del-xinghao", request -> {
            Row me = UserArea.user(store, request);
            Row model = model(store, me, request.need("id"));
            if (!store.where("cars", "xinghao_id", model.str("id")).isEmpty()) {
                throw new Backend.Fail("400", "该型号下还有车辆，不能删除");
            }
            if (DEFAULT_MODEL.equals(model.str("xinghao"))) {
                throw new Backend.Fail("400", "默认型号不能删除");
            }
            store.table("car_models").remove(model);
            return "删除成功";
        });
    }

    /** The form's fields with the checks the backend makes; the state given is 0 (free) or 2 (under repair). */
    static void fields(Store store, Row me, Backend.Request request, Row car, String id) {
        Row model = UserArea.ofCompany(store, me, "car_models", request.get("xinghao"), "请选择型号");
        String plate = request.get("chepai").trim();
        if (plate.isEmpty()) {
            throw new Backend.Fail("400", "请输入车牌号");
        }
        for (Row other : store.where("cars", "company_id", me.str("company_id"))) {
            if (other.str("chepai").equals(plate) && !other.str("id").equals(id)) {
                throw new Backend.Fail("400", "车牌号已存在");
            }
        }
        if (typeName(request.get("type")).isEmpty()) {
            throw new Backend.Fail("400", "请选择类型");
        }
        if (OfficeArea.time(request.get("gouzhi_time")) == null) {
            throw new Backend.Fail("400", "请选择购置日期");
        }
        car.put("xinghao_id", model.str("id"));
        car.put("xinghao", model.str("xinghao"));
        car.put("chepai", plate);
        car.put("type", request.get("type"));
        car.put("status", "2".equals(request.get("status")) ? "2" : "0");
        car.put("gouzhi_time", request.get("gouzhi_time").trim());
        car.put("remark", request.get("remark").trim());
    }

    static String status(Store store, Row car) {
        if ("2".equals(car.str("status"))) {
            return "2";
        }
        return borrow(store, car) == null ? "0" : "1";
    }

    /** The approved application of the car not returned yet, or null. */
    static Row borrow(Store store, Row car) {
        for (Row application : store.where("applications", "che_id", car.str("id"))) {
            if ("22".equals(application.str("kind")) && "1".equals(application.str("status"))
                    && !"1".equals(application.str("returned"))) {
                return application;
            }
        }
        return null;
    }

    static String typeName(String key) {
        for (String[] type : TYPES) {
            if (type[0].equals(key)) {
                return type[1];
            }
        }
        return "";
    }

    static Row admin(Store store, Backend.Request request) {
        Row me = UserArea.user(store, request);
        if (!"1".equals(me.str("is_admin"))) {
            throw new Backend.Fail("400", "只有管理员可以管理车辆");
        }
        return me;
    }

    static Row car(Store store, Row me, String id) {
        return UserArea.ofCompany(store, me, "cars", id, "车辆不存在");
    }

    /** The company's models, starting with the default one. */
    static List<Row> models(Store store, String companyId) {
        List<Row> models = store.where("car_models", "company_id", companyId);
        if (models.isEmpty()) {
            store.insert("car_models", new Row().with("company_id", companyId).with("xinghao", DEFAULT_MODEL));
            models = store.where("car_models", "company_id", companyId);
        }
        return models;
    }

    static Row model(Store store, Row me, String id) {
        return UserArea.ofCompany(store, me, "car_models", id, "型号不存在");
    }

    static String modelName(Store store, Row me, Backend.Request request, String id) {
        String name = request.get("xinghao").trim();
        if (name.isEmpty()) {
            throw new Backend.Fail("400", "请输入车辆型号");
        }
        for (Row model : store.where("car_models", "company_id", me.str("company_id"))) {
            if (model.str("xinghao").equals(name) && !model.str("id").equals(id)) {
                throw new Backend.Fail("400", "该型号已存在");
            }
        }
        return name;
    }
}
