/*
 * Downloads a JSON document from apiEndpoint, reads a views count and a donors array, and builds
 * Donator objects from it. It then sorts them from highest to lowest amount and hands the array to
 * onSuccess. Subclasses supply both callbacks. Constructing the object is enough to start the
 * fetch, and an IO, URI or parse error calls onFailure instead.
 */
package me.DorleTo.Announcer.tpl.donors;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class DonationFetcher {
    private String apiEndpoint = "http://donate.example/api.php";

    public abstract void onSuccess(Donator[] donors, long views);
    public abstract void onFailure();


    public DonationFetcher() {
        // Fetched off the server thread: the callbacks run on the fetching thread
        new Thread(() -> {
            try {
                JSONParser parser = new JSONParser();

                String json = IOUtils.toString(new URI(apiEndpoint),"UTF-8");
                JSONObject root = (JSONObject) parser.parse(json);
                // views must be a JSON integer, which json-simple yields as a Long; the cast
                // unboxes it.
                long views = (long) root.get("views");
                JSONArray donorArray = (JSONArray) root.get("donors");

                ArrayList<Donator> donators = new ArrayList<>();
                for(int i = 0; i <= donorArray.size() - 1 ; i++) {
                    JSONObject donorObject = (JSONObject) donorArray.get(i);

                    String userid = (String) donorObject.get("userid");
                    String donorName = (String) donorObject.get("donorName");
                    String donorLine = (String) donorObject.get("donorLine");
                    String donorSkin = (String) donorObject.get("donorSkin");
                    // amount arrives as a JSON string, for example "25", and is parsed to the long
                    // 25.
                    long amount = Long.valueOf((String) donorObject.get("amount"));

                    donators.add(new Donator(userid, donorName, donorLine, donorSkin, amount));
                }

                donators.sort(new Comparator<Donator>() {
                    @Override
                    public int compare(Donator o1, Donator o2) {
                        // The reversed subtraction gives descending order: amounts 10 and 40
                        // compare as 40 - 10 = 30 > 0, so 40 comes first.
                        return Math.toIntExact(o2.getAmount() - o1.getAmount());
                    }
                });

                // With an empty donors array, onSuccess receives a zero-length array along with
                // the view count.
                onSuccess(donators.toArray(new Donator[donators.size()]), views);
            } catch (IOException e) {
                onFailure();
            }  catch (URISyntaxException e) {
                onFailure();
            } catch (ParseException e) {
                onFailure();
            }
        }).start();
    }

}
