/*
 * Wraps the vip_list array as a list of VipListMember, building each element from its JSON node
 * and serialising the list back as an object whose key vip_list holds an array. It hands each
 * element to VipListMember.addToJsonGenerator rather than writing member fields itself.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;

public class VipListResponse implements CommandData {

    private static final long serialVersionUID = -6929948361405039834L;

    public ArrayList<VipListMember> mVipList;

    public VipListResponse(){

    }

    
    public VipListResponse(JsonNode node) {
        // An absent vip_list key leaves mVipList null, while a present key yields a list, which is
        // empty when the array has no elements.
        if (node.has("vip_list")) {
            ArrayList<VipListMember> vipList = new ArrayList<VipListMember>(node.size());
            JsonNode vipListSubTree = node.get("vip_list");
            for (JsonNode vipListNode : vipListSubTree) {
                VipListMember vipListData = new VipListMember(vipListNode);
                vipList.add(vipListData);
            }
            mVipList = vipList;
        } else {
            mVipList = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            // The key is always written, and a null list becomes JSON null. Reading that output
            // back gives an empty list rather than null, because has reports the key present and
            // iterating a null node yields no elements.
            jsonGenerator.writeFieldName("vip_list");
            if(mVipList != null) {
                jsonGenerator.writeStartArray();
                for (VipListMember each : mVipList) {
                    each.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
