/*
 * Fetches channel listings over HTTP through caller-supplied NetworkTask objects and turns the
 * JSON replies into Television and Live entities. Each method builds a URL for one of two
 * endpoints, blocks on the task's result, parses the body with Gson into a generic map and takes
 * its "data" object. request does this for many channels in parallel, and get does it for one
 * channel's list. getNingxia and getListLive read the first "menu" entry of the second endpoint. A
 * single Gson instance is shared by all calls, including the parallel ones.
 */
package com.renbefen.cwert.utils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.renbefen.cwert.entity.Live;
import com.renbefen.cwert.entity.Television;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

public class RequestUtil {

    /**
     * Each base URL can be overridden by a JVM system property, which is read once when the class
     * loads; the default host is used only when the property is unset.
     */
    private static final String REMOTE = System.getProperty("cwert.cntv", "https://api.cntv.cn") + "/epg/getEpgInfoByChannelNew";
    private static final String NINGXIA = System.getProperty("cwert.ningxia", "https://api.ningxiahuangheyun.com") + "/?mod=get_appdata&appid=nxtv-tv";
    private final Gson gson;

    public RequestUtil() {
        this.gson = new Gson();
    }

    /**
     * Starts one async job per task on the default CompletableFuture executor, collects every
     * future before joining any so the requests overlap, then joins them in the order of the input
     * list. A task that throws turns into null through exceptionally and is filtered out, so the
     * result can be shorter than the input; null is returned only if building the stream itself
     * fails.
     */
    public List<Television> request(List<NetworkTask> asyncTasks) {
        try{
            return asyncTasks.stream().map(task -> CompletableFuture.supplyAsync(() -> {
                try {
                    // Today's local date as an eight-digit year-month-day string, computed
                    // separately inside each job.
                    String format = new SimpleDateFormat("yyyyMMdd").format(new Date());
                    String json = task.execute(REMOTE + "?c=" + task.getTitle() + "&serviceId=tvcctv&d=" + format).get();
                    Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // The reply's "data" object is keyed by channel title, so each task reads the
                    // entry named by its own title.
                    Map<String, Object> data = (LinkedTreeMap) map.get("data");
                    Television tv = gson.fromJson(gson.toJson(data.get(task.getTitle())), Television.class);
                    // Image key is the first space-separated word of the channel name, lower-cased
                    // and with hyphens removed; for example "ABC-2 News" becomes "abc2".
                    tv.setImage(tv.getChannelName().split(" ")[0].toLowerCase().replace("-",""));
                    return tv;
                } catch (ExecutionException | InterruptedException e) {
                    throw new RuntimeException(e);
                }
            })).collect(Collectors.toList()).stream().map(future -> future.exceptionally(e -> null).join())
                    .filter(Objects::nonNull).collect(Collectors.toList());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends every entry of qp as key=value pairs without URL encoding, in the map's iteration
     * order. The "c" entry also names the channel to read from "data", so qp has to contain it.
     */
    public List<Live> get(NetworkTask asyncTask, Map<String, Object> qp) {
        StringBuilder path = new StringBuilder(REMOTE);
        if (qp != null) {
            path.append("?");
            for (String key : qp.keySet()) {
                path.append(key).append("=").append(qp.get(key)).append("&");
            }
            // Drops the trailing "&" left by the loop; with an empty map it removes the "?"
            // instead.
            path.deleteCharAt(path.toString().length() - 1);
        }
        try {
            String json = asyncTask.execute(path.toString()).get();
            Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            Map<String, Object> data = (LinkedTreeMap) map.get("data");
            return gson.fromJson(gson.toJson(data.get(qp.get("c"))), Television.class).getList();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a Television from the first "menu" entry's "typename" and "title", with the fixed
     * image key "satellite1"; any other menu entries are ignored.
     */
    public Television getNingxia(NetworkTask asyncTask) {
        try {
            String json = asyncTask.execute(NINGXIA).get();
            Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            Map<String, Object> data = (LinkedTreeMap) map.get("data");
            ArrayList<LinkedTreeMap> lists = (ArrayList) data.get("menu");
            LinkedTreeMap<String,Object> channel = lists.get(0);
            return new Television(channel.get("typename").toString(),channel.get("title").toString(),"satellite1");
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Makes the same request as getNingxia and maps each "playbill" item of the first menu entry
     * to a Live, keeping playbill order.
     */
    public List<Live> getListLive(NetworkTask asyncTask) {
        try {
            String json = asyncTask.execute(NINGXIA).get();
            Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            Map<String, Object> data = (LinkedTreeMap) map.get("data");
            ArrayList<LinkedTreeMap> lists = (ArrayList) data.get("menu");
            LinkedTreeMap<String,Object> channel = lists.get(0);
            ArrayList<LinkedTreeMap> playbill = (ArrayList<LinkedTreeMap>) channel.get("playbill");
            List<Live> liveList = new ArrayList<>();
            for(LinkedTreeMap m : playbill){
                Live live = new Live();
                // Timestamps are parsed with Double.parseDouble from the value's string form,
                // which accepts both numbers and numeric strings from the JSON; a missing field
                // fails with a NullPointerException.
                live.setStartTime(Double.parseDouble(m.get("stimestamp").toString()));
                live.setEndTime(Double.parseDouble(m.get("otimestamp").toString()));
                live.setTitle(m.get("name").toString());
                live.setShowTime(m.get("times").toString());
                live.setColumn_url(m.get("url").toString());
                liveList.add(live);
            }
            return liveList;
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
