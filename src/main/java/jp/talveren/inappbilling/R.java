package jp.talveren.inappbilling;

public final class R {
}
