/*
 * Turns the company-list response into the flat list shown by PickKuaidiActivity. Hot companies,
 * if any, come first under one header; then each alphabet letter with an array in companyMap gets
 * a header followed by its companies. While building, it records each sidebar letter with the
 * companyItems index of its header, then installs the adapter, a row click listener and the
 * sidebar. On error it shows a retry prompt whose action loads the companies again.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.PickKuaidiActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PickKuaidiLoadCallback implements ApiClient.ResponseCallback<JSONObject>
{
    final PickKuaidiActivity activity;

    public PickKuaidiLoadCallback(PickKuaidiActivity pickkuaidiactivity)
    {
        activity = pickkuaidiactivity;
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        // The loading view is hidden before parsing starts.
        PickKuaidiActivity.getLoadUtil(activity).hideLoading((View)PickKuaidiActivity.getLoadingView(activity));
        ArrayList arraylist = new ArrayList();
        // Gives the activity a fresh letter list; the hot marker and then the alphabet are
        // appended to it below.
        PickKuaidiActivity.setIndexLetters(activity, arraylist);
        JSONObject companyMap = jsonobject.getJSONObject("companyMap");
        JSONArray hotCompanies = jsonobject.getJSONArray("hotCompanys");
        activity.companyItems = new ArrayList();
        // Sidebar entries: each holds a letter and the list position of its header
        ArrayList sidebarEntries = new ArrayList();
        boolean hasHot;
        if(!hotCompanies.isEmpty())
        {
            PickKuaidiActivity.getIndexLetters(activity).add("\u70ED");
            HashMap hotEntry = new HashMap();
            hotEntry.put("name", "\u70ED");
            // The hot header is always the first item, so its sidebar position is 0.
            hotEntry.put("position", Integer.valueOf(0));
            sidebarEntries.add(hotEntry);
            com.jaldavia.shz.activity.PickKuaidiActivity.CompanyItem hotHeader = activity.new CompanyItem();
            // Every header row built here gets type 1.
            hotHeader.type = 1;
            hotHeader.name = "\u70ED\u95E8";
            activity.companyItems.add(hotHeader);
            for(int i = 0; i < hotCompanies.size(); i++)
            {
                JSONObject company = hotCompanies.getJSONObject(i);
                activity.companyItems.add(PickKuaidiActivity.parseCompany(activity, company));
            }

            hasHot = true;
        } else
        {
            hasHot = false;
        }
        PickKuaidiActivity.getIndexLetters(activity).addAll(PickKuaidiActivity.getAlphabet(activity));
        // Starts at 1 when the hot marker sits at index 0, so only alphabet entries are looked up.
        // For example, with hot companies the list is the marker followed by the alphabet, and j
        // begins at the first letter.
        for(int j = ((hasHot) ? 1 : 0); j < PickKuaidiActivity.getIndexLetters(activity).size(); j++)
        {
            // Letters are upper-cased before lookup, so companyMap keys must be upper case. A
            // letter without an array gets no header and no sidebar entry.
            String letter = ((String)PickKuaidiActivity.getIndexLetters(activity).get(j)).toUpperCase();
            JSONArray companies = companyMap.getJSONArray(letter);
            if(companies != null)
            {
                HashMap hashmap = new HashMap();
                hashmap.put("name", letter);
                // The header's index equals the list size taken before the header is added. For
                // example, one hot header plus three hot companies put the first letter header at
                // index 4.
                hashmap.put("position", Integer.valueOf(activity.companyItems.size()));
                sidebarEntries.add(hashmap);
                com.jaldavia.shz.activity.PickKuaidiActivity.CompanyItem header = activity.new CompanyItem();
                header.type = 1;
                header.name = letter;
                activity.companyItems.add(header);
                for(int i1 = 0; i1 < companies.size(); i1++)
                {
                    JSONObject company = companies.getJSONObject(i1);
                    activity.companyItems.add(PickKuaidiActivity.parseCompany(activity, company));
                }

            }
        }

        PickKuaidiActivity.setAdapter(activity, activity.new CompanyAdapter(activity.companyItems));
        PickKuaidiActivity.getListView(activity).setAdapter(PickKuaidiActivity.getAdapter(activity));
        PickKuaidiActivity.getListView(activity).setOnItemClickListener(new CompanyItemClickListener(this));
        PickKuaidiActivity.initSidebar(activity, sidebarEntries);
    }

    @Override
    public void onError(ApiException apiexception)
    {
        // showError receives the exception, the root view and a retry action that calls
        // loadCompanies on the activity.
        PickKuaidiActivity.getLoadUtil(activity).showError(apiexception, PickKuaidiActivity.getRootView(activity), new PickKuaidiRetryAction(this));
    }
}
