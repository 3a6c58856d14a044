/*
 * Holds a guild's news feed as a mixed list of entry objects, turning each JSON feed element into
 * the entry class that matches its _explicitType. The JSON constructor walks the feed array, asks
 * getFeed for an entry per element and keeps only non-null results, so the list can be shorter
 * than the array. addToJsonGenerator writes the list back under feed, letting every entry
 * serialize itself, or writes null when no feed was read.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.models.Feed;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildNews implements CommandData {
    public ArrayList<CommandData> mFeed;
    /**
     * Leaves mFeed null, which addToJsonGenerator writes as feed: null.
     */
    public GuildNews(){}
    public GuildNews(JsonNode json){
        if(json.has("feed")){
            ArrayList<CommandData> list = new ArrayList<CommandData>(json.size());
            
            for(JsonNode node : json.get("feed")){
                // Entries of unknown type come back as null and are left out of the list.
                CommandData feed = getFeed(null, node);
                if(feed != null){
                    list.add(feed);
                }
            }
            
            mFeed = list;
        }
    }
    
    @Override
    public void addToJsonGenerator(JsonGenerator jgen){
        try{
            jgen.writeStartObject();
            
            jgen.writeFieldName("feed");
            
            if(mFeed != null){
                jgen.writeStartArray();
                
                for(CommandData feed : mFeed){
                    feed.addToJsonGenerator(jgen);
                }
                
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }
            
            jgen.writeEndObject();
        } catch(JsonGenerationException jge){
            jge.printStackTrace();
        } catch(IOException ioe){
            ioe.printStackTrace();
        }
    }

    /**
     * With a fieldname, the child node under that name is looked up first; with null, as the
     * constructor passes, json itself is classified. A null or JSON-null node, or a type matching
     * none of the four Feed constants, returns null. For example, an element whose _explicitType
     * equals Feed.GUILD_OBTAINED_ITEM becomes a GuildObtainedItemFeedEntry.
     */
    public CommandData getFeed(String fieldname, JsonNode json){
        CommandData feed = null;
        
        if(fieldname != null) {
            json = json.get(fieldname);
        }
        
        // json can be null here when the named child was missing, and isNull catches a key present
        // with a JSON null value.
        if(json != null && !json.isNull()){
            String type = JsonMarshallingUtil.getString("_explicitType", json);

            if( Feed.GUILD_DONATION.equals(type) ){
                feed = new GuildDonationFeedEntry(json);
            } else if( Feed.GUILD_MEMBER_JOINED.equals(type) ){
                feed = new GuildMemberJoinedFeedEntry(json);
            } else if( Feed.GUILD_MEMBER_OBTAINED_ITEM.equals(type) ){
                feed = new GuildMemberObtainedItemFeedEntry(json);
            } else if( Feed.GUILD_OBTAINED_ITEM.equals(type) ){
                feed = new GuildObtainedItemFeedEntry(json);
            }
        }
        
        return feed;
    }
}
