package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the goals' commands, and the goal_update each batch's metadata carries. A goal
 * opens when its prerequisite goal is complete; a requirement counts what the player did since its goal opened
 * (progress, called by the commands that do it); a goal whose requirements are all met is complete, pays its
 * rewards and opens the goals that wait for it. A goal of the game data with a start date and a duration runs out
 * then; one with a restart cost can be restarted, from now.
 */
class GoalCommands {

    private final GameServer server;
    private final ArrayNode goals;
    private final ArrayNode goalRequirements;
    private final ArrayNode goalRewards;

    private GoalCommands(GameServer server) {
        this.server = server;
        goals = server.readRows("goal");
        goalRequirements = server.readRows("goal_requirement");
        goalRewards = server.readRows("goal_reward");
    }

    static GoalCommands register(GameServer server) {
        GoalCommands commands = new GoalCommands(server);
        server.register("profile.profile.mark_goal_as_clicked", commands::markGoalAsClicked);
        server.register("goals.goals.restart", commands::restart);
        server.register("goals.goals.restart_chain", commands::restart);
        return commands;
    }

    /**
     * Counts n more of what a goal requirement of this type (killenemy, ...) asks for, on this target (an enemy id,
     * ...); the command that did it calls this, and the batch's goal_update reports the progress.
     */
    static void progress(PlayerState state, String type, int targetId, int n) {
        String key = type + ":" + targetId;
        Integer count = state.goalCounts.get(key);
        state.goalCounts.put(key, (count == null ? 0 : count) + n);
    }

    /**
     * The goal_update of a batch: the open goals whose requirements are met become complete (completed_goals, with
     * their rewards paid), and the open goals this session has not been told of are new_goals (or expired_goals when
     * they have run out).
     */
    ObjectNode goalUpdate(PlayerState state) {
        ObjectNode update = server.mapper.createObjectNode();
        update.put("_explicitType", "GoalSetUpdate");
        ArrayNode completed = update.putArray("completed_goals");
        for (JsonNode goal : goals) {
            // the tutorial's quests are behind a player past the tutorial
            if (goal.path("is_tutorial").asInt() == 1 && isPastTutorial(state)) {
                state.goalsComplete.add(goal.path("id").asInt());
            }
        }
        for (JsonNode goal : goals) {
            int goalId = goal.path("id").asInt();
            if (isOpen(state, goal) && !isExpired(state, goal) && isDone(state, goalId)) {
                state.goalsComplete.add(goalId);
                ObjectNode done = describe(state, goal, completed.addObject(), "CompletedGoal");
                done.put("goal_id", goalId);
                payRewards(state, goalId);
            }
        }
        update.put("is_goal_completed", completed.size() > 0);
        ArrayNode opened = update.putArray("new_goals");
        ArrayNode expired = update.putArray("expired_goals");
        for (JsonNode goal : goals) {
            int goalId = goal.path("id").asInt();
            if (!isOpen(state, goal) || state.goalsSent.contains(goalId)) {
                continue;
            }
            state.goalsSent.add(goalId);
            if (isExpired(state, goal)) {
                describe(state, goal, expired.addObject(), "ClientExpiredGoal").put("goal_id", goalId);
            } else {
                describe(state, goal, opened.addObject(), "ClientNewGoal").put("id", goalId);
            }
        }
        return update;
    }

    /**
     * profile.profile/mark_goal_as_clicked {goal_id}: the player has looked at the goal.
     */
    private ObjectNode markGoalAsClicked(PlayerState state, JsonNode params) {
        int goalId = params.path("goal_id").asInt();
        JsonNode goal = goal(goalId);
        if (goal == null || !isOpen(state, goal)) {
            return server.failure("no open goal " + goalId);
        }
        state.goalsClicked.add(goalId);
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        return result;
    }

    /**
     * goals.goals/restart and restart_chain {goal_id}: a goal that ran out starts again from now, its count from
     * zero, for its restart cost; return_value.active_goal.
     */
    private ObjectNode restart(PlayerState state, JsonNode params) {
        int goalId = params.path("goal_id").asInt();
        JsonNode goal = goal(goalId);
        if (goal == null || !isOpen(state, goal) || !isExpired(state, goal)) {
            return server.failure("no goal to restart " + goalId);
        }
        long softCost = goal.path("restart_soft_currency_cost").asLong();
        long hardCost = goal.path("restart_hard_currency_cost").asLong();
        if (softCost == 0 && hardCost == 0) {
            return server.failure("the goal cannot be restarted");
        }
        if (state.player.path("soft_currency").asLong() < softCost
                || state.player.path("hard_currency").asLong() < hardCost) {
            return server.failure("NOT_ENOUGH_CURRENCY");
        }
        state.player.put("soft_currency", state.player.path("soft_currency").asLong() - softCost);
        state.player.put("hard_currency", state.player.path("hard_currency").asLong() - hardCost);
        state.goalStarts.put(goalId, GameServer.now(state));
        for (JsonNode requirement : requirements(goalId)) {
            state.goalBaselines.put(requirement.path("id").asInt(), count(state, requirement));
        }
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        ObjectNode active = describe(state, goal, result.putObject("active_goal"), "ClientActiveGoal");
        active.put("goal_id", goalId);
        // restart_chain's answer also says when the goal's chain runs again
        ObjectNode chain = result.putObject("player_limited_time_goal_chain");
        chain.put("chain_id", goal.path("goal_chain_id").asInt());
        chain.put("start_date", active.path("start_date").asText());
        chain.put("duration_hours", goal.path("duration_hours").asInt());
        return result;
    }

    // ---------------------------------------------------------------------------------------------

    private JsonNode goal(int goalId) {
        for (JsonNode goal : goals) {
            if (goal.path("id").asInt() == goalId) {
                return goal;
            }
        }
        return null;
    }

    /** Not complete, and its prerequisite (if any) complete; a goal that opens starts counting from now. */
    private boolean isOpen(PlayerState state, JsonNode goal) {
        int goalId = goal.path("id").asInt();
        int prerequisite = goal.path("prerequisite_goal_id").asInt();
        if (state.goalsComplete.contains(goalId) || (prerequisite != 0 && !state.goalsComplete.contains(prerequisite))) {
            return false;
        }
        for (JsonNode requirement : requirements(goalId)) {
            if (!state.goalBaselines.containsKey(requirement.path("id").asInt())) {
                state.goalBaselines.put(requirement.path("id").asInt(), count(state, requirement));
            }
        }
        return true;
    }

    static boolean isPastTutorial(PlayerState state) {
        for (JsonNode tutorial : state.tutorials) {
            if (tutorial.path("is_complete").asInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /** A timed goal runs from its start (the game data's, or its restart) for its duration. */
    private boolean isExpired(PlayerState state, JsonNode goal) {
        int hours = goal.path("duration_hours").asInt();
        String start = state.goalStarts.get(goal.path("id").asInt());
        if (start == null) {
            start = goal.path("start_date").asText(null);
        }
        return hours > 0 && start != null && GameServer.parse(start) + hours * 3600000L < state.commandTime;
    }

    private boolean isDone(PlayerState state, int goalId) {
        for (JsonNode requirement : requirements(goalId)) {
            if (numCompleted(state, requirement) < requirement.path("num_required").asInt()) {
                return false;
            }
        }
        return true;
    }

    private ArrayNode requirements(int goalId) {
        ArrayNode found = server.mapper.createArrayNode();
        for (JsonNode requirement : goalRequirements) {
            if (requirement.path("goal_id").asInt() == goalId) {
                found.add(requirement);
            }
        }
        return found;
    }

    /** All the player has done of the requirement's kind, on its target (target 0: on any). */
    private static int count(PlayerState state, JsonNode requirement) {
        String type = requirement.path("type").asText();
        int target = requirement.path("target_id").asInt();
        int count = 0;
        for (java.util.Map.Entry<String, Integer> entry : state.goalCounts.entrySet()) {
            if (entry.getKey().equals(type + ":" + target)
                    || (target == 0 && entry.getKey().startsWith(type + ":"))) {
                count += entry.getValue();
            }
        }
        return count;
    }

    private static int numCompleted(PlayerState state, JsonNode requirement) {
        Integer baseline = state.goalBaselines.get(requirement.path("id").asInt());
        int done = count(state, requirement) - (baseline == null ? 0 : baseline);
        return Math.min(done, requirement.path("num_required").asInt());
    }

    /** The goal as the client parses it (ClientNewGoal, ClientActiveGoal, CompletedGoal, ClientExpiredGoal). */
    private ObjectNode describe(PlayerState state, JsonNode goal, ObjectNode out, String type) {
        int goalId = goal.path("id").asInt();
        out.setAll((ObjectNode) goal);
        out.put("_explicitType", type);
        out.put("is_clicked", state.goalsClicked.contains(goalId));
        if (state.goalStarts.containsKey(goalId)) {
            out.put("start_date", state.goalStarts.get(goalId));
        }
        ArrayNode requirements = out.putArray("requirements");
        for (JsonNode requirement : requirements(goalId)) {
            ObjectNode open = requirements.addObject().setAll((ObjectNode) requirement);
            open.put("_explicitType", "GoalRequirement");
            int done = numCompleted(state, requirement);
            open.put("num_completed", done);
            open.put("is_completed", done >= requirement.path("num_required").asInt());
        }
        ArrayNode rewards = out.putArray("rewards");
        for (JsonNode reward : goalRewards) {
            if (reward.path("goal_id").asInt() == goalId) {
                ((ObjectNode) rewards.addObject().setAll((ObjectNode) reward)).put("_explicitType", "GoalReward");
            }
        }
        return out;
    }

    /** Pays a completed goal's rewards into the player's state; the batch's metadata tells the client. */
    private void payRewards(PlayerState state, int goalId) {
        for (JsonNode reward : goalRewards) {
            if (reward.path("goal_id").asInt() != goalId) {
                continue;
            }
            String type = reward.path("type").asText();
            int quantity = reward.path("quantity").asInt();
            if ("experience".equals(type)) {
                server.addExperience(state, quantity);
            } else if ("soft_currency".equals(type) || "hard_currency".equals(type)) {
                state.player.put(type, state.player.path(type).asLong() + quantity);
            } else if ("mystery_group".equals(type)) {
                StoreCommands.addToInventory(state, type, reward.path("type_id").asInt(), quantity);
            } else if ("item".equals(type) && !isUnit(reward.path("type_id").asInt())) {
                // an item that is no unit (the guild's mana crystal) goes into the inventory, as the client keeps it
                StoreCommands.addToInventory(state, type, reward.path("type_id").asInt(), quantity);
            } else if ("item".equals(type)) {
                for (int i = 0; i < quantity; i++) {
                    server.addPlayerItem(state, reward.path("type_id").asInt());
                }
            }
        }
    }

    /** Whether the item of the game data is a unit (is_activatable), which joins the player's items. */
    private boolean isUnit(int itemId) {
        for (JsonNode item : server.readRows("item")) {
            if (item.path("id").asInt() == itemId) {
                return item.path("is_activatable").asInt() == 1;
            }
        }
        return false;
    }

    /** The store's inventory helper (StoreCommands.addToInventory), which other parts call here too. */
    static ObjectNode addToInventory(PlayerState state, String type, int typeId, int quantity) {
        return StoreCommands.addToInventory(state, type, typeId, quantity);
    }
}
