// Part of the backend stand-in (see Backend): the address book — colleagues by department and customer contacts.
package backend;

import backend.Store.Row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactArea implements Backend.Area {

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("address-book/address-list01", request -> {
            Row me = UserArea.user(store, request);
            List<List<Map<String, Object>>> sections = new ArrayList<>();
            for (Row department : store.where("departments", "company_id", me.str("company_id"))) {
                List<Map<String, Object>> section = new ArrayList<>();
                for (Row user : store.where("users", "department", department.str("id"))) {
                    if ("2".equals(user.str("status"))) {
                        section.add(colleague(store, user, me, department));
                    }
                }
                for (Map<String, Object> colleague : section) {
                    colleague.put("count", section.size());
                }
                if (!section.isEmpty()) {
                    sections.add(section);
                }
            }
            return sections;
        });

        backend.on("crm/leadslist/communication-list", request -> {
            Row me = UserArea.user(store, request);
            return store.where("client_contacts", "company_id", me.str("company_id"));
        });
    }

    /** A colleague as the address book lists one. */
    static Map<String, Object> colleague(Store store, Row user, Row me, Row department) {
        Row job = store.find("jobs", "id", user.str("job"));
        Map<String, Object> colleague = new LinkedHashMap<>();
        colleague.put("id", user.str("id"));
        colleague.put("user_id", user.str("id"));
        colleague.put("name", user.str("name"));
        colleague.put("mobile", user.str("phone"));
        colleague.put("head_pic", user.str("head_pic"));
        colleague.put("job", user.str("job"));
        colleague.put("jobname", job == null ? "" : job.str("name"));
        colleague.put("department", department.str("id"));
        colleague.put("departmentame", department.str("name"));
        colleague.put("work_status", user.str("work_status"));
        colleague.put("is_admin", user.str("is_admin"));
        colleague.put("is_leader", Integer.parseInt(user.str("is_leader").isEmpty() ? "0" : user.str("is_leader")));
        colleague.put("same_department", department.str("id").equals(me.str("department")) ? 1 : 0);
        return colleague;
    }
}
