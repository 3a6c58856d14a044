/*
 * Combines a guild's point ranking rows and its member list, parsing each JSON array into
 * GuildPointRank and GuildMember objects.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

public class GuildRankings implements CommandData {
    private static final long serialVersionUID = -5451808082178620662L;

    public List<GuildPointRank> mRanking;
    public List<GuildMember> mMembers;
    
    public GuildRankings(JsonNode json){
        // A missing ranking or members key leaves that list null rather than empty, so callers
        // must check for null before iterating.
        if(json.has("ranking")){
            ArrayList<GuildPointRank> list = new ArrayList<GuildPointRank>(json.size());
            
            for(JsonNode node : json.get("ranking")){
                list.add(new GuildPointRank(node));
            }
            
            mRanking = list;
        } else {
            mRanking = null;
        }
        
        if(json.has("members")){
            ArrayList<GuildMember> list = new ArrayList<GuildMember>(json.size());
            
            for(JsonNode node : json.get("members")){
                // Uses GuildMember's JSON constructor, so the active player is not consulted for
                // these entries.
                list.add(new GuildMember(node));
            }
            
            mMembers = list;
        } else {
            mMembers = null;
        }
    }
    
    @Override
    public void addToJsonGenerator(JsonGenerator jgen){}
}
