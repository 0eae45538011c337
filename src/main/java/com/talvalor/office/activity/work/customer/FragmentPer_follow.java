package com.talvalor.office.activity.work.customer;

//个人客户详情的“跟进”页，与公司客户的跟进页相同
public class FragmentPer_follow extends Fragment_Com_Follow {
}
