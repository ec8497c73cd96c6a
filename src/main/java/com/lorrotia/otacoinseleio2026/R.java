package com.lorrotia.otacoinseleio2026;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034181;
        public static int purple_200 = 2131034204;
        public static int purple_500 = 2131034205;
        public static int purple_700 = 2131034206;
        public static int teal_200 = 2131034219;
        public static int teal_700 = 2131034220;
        public static int white = 2131034223;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_notificacao = 2131165264;
        public static int chat55 = 2131165273;
        public static int ic_launcher_background = 2131165301;
        public static int ic_launcher_foreground = 2131165302;
        public static int iconeurna = 2131165303;
        public static int mycoments = 2131165304;
        public static int notif = 2131165305;
        public static int urna3 = 2131165322;
        public static int urnaicones = 2131165323;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnCurtir = 2131230793;
        public static int btnResponder = 2131230794;
        public static int contarProgresso = 2131230801;
        public static int imgPerfil = 2131230828;
        public static int progressBar = 2131230848;
        public static int txtMensagem = 2131230907;
        public static int txtNome = 2131230908;
        public static int txtTempo = 2131230909;
        public static int webview = 2131230919;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_my_webview = 2131427356;
        public static int notification_custom = 2131427364;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;

        private mipmap() {
        }
    }

    public static final class string {
        public static int aguarde = 2131623963;
        public static int amigos = 2131623964;
        public static int app_name = 2131623966;
        public static int concedida = 2131623992;
        public static int concluido = 2131623993;
        public static int default_notification_channel_id = 2131623995;
        public static int default_notification_channel_id2 = 2131623996;
        public static int default_notification_channel_id3 = 2131623997;
        public static int default_web_client_id = 2131623998;
        public static int download = 2131623999;
        public static int firebase_database_url = 2131624004;
        public static int gcm_defaultSenderId = 2131624005;
        public static int google_api_key = 2131624006;
        public static int google_app_id = 2131624007;
        public static int google_crash_reporting_api_key = 2131624008;
        public static int google_storage_bucket = 2131624009;
        public static int iniciado = 2131624010;
        public static int inicio = 2131624011;
        public static int negado = 2131624012;
        public static int negado2 = 2131624013;
        public static int project_id = 2131624014;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_OtacoinsEleição2026 = 2131689738;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820545;
        public static int file_paths = 2131820546;

        private xml() {
        }
    }
}
