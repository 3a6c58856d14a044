package jp.talveren.core;

public final class R {
}
