/*
 * Models a contract detail reply as nested beans: the outer object carries code and message,
 * result holds the contract, its product list and the ordered count. Data flows from result to
 * ContractBean for the header fields and to ProductListBean for each product row. Only the product
 * rows are Serializable, so they can be handed between screens on their own while the contract
 * itself stays in memory. Every field is a plain value with no checks, so status codes and amounts
 * arrive as text and are interpreted by callers.
 */
package com.talvalor.office.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a contract's details: the contract, its products and their count.
 */
public class ContractDetailEntity {

    /**
     * Numeric status of the reply; this class does not check it, so callers decide whether result
     * is usable.
     */
    private int code;
    private String message;
    /**
     * May be null when the reply carries no result, so callers should check it before reading the
     * contract or products.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be built without an outer ContractDetailEntity instance.
     */
    public static class ResultBean {

        private ContractBean contract;
        /**
         * Each element is one product row; null or empty means no products were given, and nothing
         * here keeps its size equal to num.
         */
        private List<ProductListBean> product_list;
        /**
         * Kept as a String, so it must be parsed before any arithmetic, and it is set separately
         * from product_list.
         */
        private String num; // 订购产品件数

        public ContractBean getContract() {
            return contract;
        }

        public void setContract(ContractBean contract) {
            this.contract = contract;
        }

        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        public void setProduct_list(List<ProductListBean> product_list) {
            this.product_list = product_list;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Header of the contract; every value except is_shenpi_ren is a String, including codes,
         * amounts and dates.
         */
        public static class ContractBean {

            private String user_id; // 申请人id
            private String head_pic;
            private String apply_name; // 申请人
            private String created_at;
            private String depart_name;
            /**
             * Billing progress, tracked apart from examine_status, so a contract can be pending
             * approval and still carry a billing status.
             */
            private String status; // 1 未开票, 2 已开票, 3 已回款, 4 已作废
            /**
             * Identifier of the customer, paired with custorm_name, which holds the display name.
             */
            private String custorm_id;
            private String custorm_name; // 甲方代表
            private String contract_name;
            private String contract_code;
            private String username; // 客户
            private String name; // 乙方代表
            private String own_id; // 乙方代表id
            /**
             * Kept as text; no date format is enforced here, so parsing belongs to the caller.
             */
            private String due_time; // 签约日期
            /**
             * Amount as text; parse it before comparing or summing, for example "1200.50" must
             * become a number first.
             */
            private String price;
            private String bill_time; // 合同账期
            private String start_date;
            private String end_date;
            private String description;
            /**
             * Three fixed picture slots rather than a list, so a fourth picture has nowhere to go;
             * empty slots are simply unset.
             */
            private String photo1;
            private String photo2;
            private String photo3;
            /**
             * Approval state, a separate axis from status; the codes are compared as strings, so
             * "0" and 0 are not the same value.
             */
            private String examine_status; // 0 待审批, 1 同意, 2 不同意
            /**
             * The only int in this bean, so a missing value reads as 0, which callers see the same
             * as not being the approver.
             */
            private int is_shenpi_ren; // 1 when the user is the approver
            /**
             * Identifier paired with node_name, which holds the readable name of the same approval
             * node.
             */
            private String node_name_id;
            private String node_name;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getApply_name() {
                return apply_name;
            }

            public void setApply_name(String apply_name) {
                this.apply_name = apply_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getDepart_name() {
                return depart_name;
            }

            public void setDepart_name(String depart_name) {
                this.depart_name = depart_name;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCustorm_id() {
                return custorm_id;
            }

            public void setCustorm_id(String custorm_id) {
                this.custorm_id = custorm_id;
            }

            public String getCustorm_name() {
                return custorm_name;
            }

            public void setCustorm_name(String custorm_name) {
                this.custorm_name = custorm_name;
            }

            public String getContract_name() {
                return contract_name;
            }

            public void setContract_name(String contract_name) {
                this.contract_name = contract_name;
            }

            public String getContract_code() {
                return contract_code;
            }

            public void setContract_code(String contract_code) {
                this.contract_code = contract_code;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOwn_id() {
                return own_id;
            }

            public void setOwn_id(String own_id) {
                this.own_id = own_id;
            }

            public String getDue_time() {
                return due_time;
            }

            public void setDue_time(String due_time) {
                this.due_time = due_time;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBill_time() {
                return bill_time;
            }

            public void setBill_time(String bill_time) {
                this.bill_time = bill_time;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getPhoto1() {
                return photo1;
            }

            public void setPhoto1(String photo1) {
                this.photo1 = photo1;
            }

            public String getPhoto2() {
                return photo2;
            }

            public void setPhoto2(String photo2) {
                this.photo2 = photo2;
            }

            public String getPhoto3() {
                return photo3;
            }

            public void setPhoto3(String photo3) {
                this.photo3 = photo3;
            }

            public String getExamine_status() {
                return examine_status;
            }

            public void setExamine_status(String examine_status) {
                this.examine_status = examine_status;
            }

            public int getIs_shenpi_ren() {
                return is_shenpi_ren;
            }

            public void setIs_shenpi_ren(int is_shenpi_ren) {
                this.is_shenpi_ren = is_shenpi_ren;
            }

            public String getNode_name_id() {
                return node_name_id;
            }

            public void setNode_name_id(String node_name_id) {
                this.node_name_id = node_name_id;
            }

            public String getNode_name() {
                return node_name;
            }

            public void setNode_name(String node_name) {
                this.node_name = node_name;
            }
        }

        /**
         * Passed between the contract screens as a Serializable list.
         */
        public static class ProductListBean implements Serializable {

            /**
             * Row identifier, kept as text like every other field here.
             */
            private String id;
            private String product_name;
            /**
             * Quantity as text; parse before totalling rows.
             */
            private String order_number;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }
        }
    }
}
