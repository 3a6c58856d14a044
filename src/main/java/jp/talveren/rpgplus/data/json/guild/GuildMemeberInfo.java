/*
 * Aggregates a guild member's profile view from one JSON object: wall posts, outfit, items, the
 * player record and a bonus map, each handled by its own player data class. The constructor builds
 * lists from member_posts and member_items when those keys exist and otherwise leaves them null.
 * It hands member_outfit and member straight to PlayerOutfit and Player. addToJsonGenerator writes
 * posts, outfit, items and player as one object, asking each nested object to write itself into
 * the same generator, and writes null for any list or object that is absent.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerBonusMap;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerOutfit;
import jp.talveren.rpgplus.data.json.player.PlayerWall;

public class GuildMemeberInfo implements CommandData {

    public ArrayList<PlayerWall> mPlayerPosts;
    public PlayerOutfit mPlayerOutfit;
    public ArrayList<PlayerItem> mPlayerItems;
    public Player mPlayer;
    public PlayerBonusMap mPlayerBonuses;

    public GuildMemeberInfo(JsonNode json){
        if(json.has("member_posts")){
            ArrayList<PlayerWall> list = new ArrayList<PlayerWall>(json.size());
            
            for(JsonNode node : json.get("member_posts")){
                list.add(new PlayerWall(node));
            }
            
            mPlayerPosts = list;
        } else {
            mPlayerPosts = null;
        }
        
        // There is no has check here: json.get returns null for a missing key, and that null is
        // passed to PlayerOutfit as is.
        mPlayerOutfit = new PlayerOutfit(json.get("member_outfit"));
        
        if(json.has("member_items")){
            ArrayList<PlayerItem> list = new ArrayList<PlayerItem>(json.size());
            
            for(JsonNode node : json.get("member_items")){
                list.add(new PlayerItem(node));
            }
            
            mPlayerItems = list;
        } else {
            mPlayerItems = null;
        }
        
        // As with the outfit, a missing member key reaches the Player constructor as null.
        mPlayer = new Player(json.get("member"));
        
        // Unlike the lists, the bonus map has no else branch, so it keeps its field default of
        // null when the key is missing.
        if(json.has("member_bonus_map")){
            mPlayerBonuses = new PlayerBonusMap(json.get("member_bonus_map"));
        }
    }
    
    @Override
    public void addToJsonGenerator(JsonGenerator jgen){
        try{
            jgen.writeStartObject();
            
            // After each writeFieldName, exactly one complete value must follow, whether a null,
            // an array or a nested object, or the generator's object structure is broken.
            jgen.writeFieldName("member_posts");
            
            if(mPlayerPosts != null){
                jgen.writeStartArray();
                
                // PlayerWall writes into the same generator, so each post becomes one array
                // element.
                for(PlayerWall post : mPlayerPosts){
                    post.addToJsonGenerator(jgen);
                }
                
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }
            
            jgen.writeFieldName("member_outfit");
            
            if(mPlayerOutfit == null){
                jgen.writeNull();
            } else {
                mPlayerOutfit.addToJsonGenerator(jgen);
            }
            
            jgen.writeFieldName("member_items");
            
            if(mPlayerItems != null){
                jgen.writeStartArray();
                
                for(PlayerItem item : mPlayerItems){
                    item.addToJsonGenerator(jgen);
                }
                
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }
            
            jgen.writeFieldName("member");
            
            if(mPlayer == null){
                jgen.writeNull();
            } else {
                mPlayer.addToJsonGenerator(jgen);
            }
            
            jgen.writeEndObject();
        }catch(JsonGenerationException jge){
            jge.printStackTrace();
        }catch(IOException ioe){
            ioe.printStackTrace();
        }
        
    }
}
