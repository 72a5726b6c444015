-- Content database of the app, built on first run by DBManager.createDataBase().
-- Plain SQL in UTF-8, one statement after another, each ending with a semicolon.

CREATE TABLE tbl_dictionary (id_ INTEGER PRIMARY KEY, words TEXT, meaning TEXT);
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (1, 'airport', 'مطار');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (2, 'always', 'دائماً');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (3, 'animal', 'حيوان');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (4, 'answer', 'جواب');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (5, 'apple', 'تفاحة');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (6, 'arm', 'ذراع');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (7, 'book', 'كتاب');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (8, 'daughter', 'ابنة');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (9, 'exam', 'امتحان');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (10, 'friend', 'صديق');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (11, 'house', 'بيت');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (12, 'meeting', 'اجتماع');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (13, 'morning', 'صباح');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (14, 'name', 'اسم');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (15, 'now', 'الآن');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (16, 'respect', 'احترام');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (17, 'school', 'مدرسة');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (18, 'son', 'ابن');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (19, 'sun', 'شمس');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (20, 'two', 'اثنان');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (21, 'water', 'ماء');
INSERT INTO tbl_dictionary (id_, words, meaning) VALUES (22, 'woman', 'امرأة');

CREATE TABLE tbl_phrases (id INTEGER PRIMARY KEY, category TEXT, english TEXT, arabic TEXT, transliteration TEXT);
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (1, 'Greetings', 'Hello', 'مرحبا', 'marhaban');
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (2, 'Greetings', 'Good morning', 'صباح الخير', 'sabah al-khayr');
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (3, 'Greetings', 'How are you?', 'كيف حالك؟', 'kayfa haluk?');
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (4, 'Greetings', 'Thank you', 'شكرا', 'shukran');
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (5, 'Travel', 'Where is the airport?', 'أين المطار؟', 'ayna al-matar?');
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (6, 'Travel', 'I need a taxi', 'أحتاج إلى سيارة أجرة', 'ahtaju ila sayyarat ujra');
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (7, 'Travel', 'How much is the ticket?', 'كم سعر التذكرة؟', 'kam si''r at-tadhkira?');
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (8, 'Restaurant', 'The menu, please', 'قائمة الطعام من فضلك', 'qa''imat at-ta''am min fadlak');
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (9, 'Restaurant', 'I would like water', 'أريد ماء', 'urid ma''an');
INSERT INTO tbl_phrases (id, category, english, arabic, transliteration) VALUES (10, 'Restaurant', 'The bill, please', 'الحساب من فضلك', 'al-hisab min fadlak');

CREATE TABLE tbl_conversation (id INTEGER PRIMARY KEY, category TEXT, person TEXT, arabic TEXT, transliteration TEXT, english TEXT);
INSERT INTO tbl_conversation (id, category, person, arabic, transliteration, english) VALUES (1, 'Meeting a Friend', 'Sami', 'مرحبا يا عمر! كيف حالك؟', 'marhaban ya umar! kayfa haluk?', 'Hello, Omar! How are you?');
INSERT INTO tbl_conversation (id, category, person, arabic, transliteration, english) VALUES (2, 'Meeting a Friend', 'Omar', 'أنا بخير، شكرا. وأنت؟', 'ana bikhayr, shukran. wa anta?', 'I am fine, thank you. And you?');
INSERT INTO tbl_conversation (id, category, person, arabic, transliteration, english) VALUES (3, 'Meeting a Friend', 'Sami', 'أنا بخير أيضا.', 'ana bikhayr aydan.', 'I am fine too.');
INSERT INTO tbl_conversation (id, category, person, arabic, transliteration, english) VALUES (4, 'Meeting a Friend', 'Omar', 'أراك لاحقا.', 'araka lahiqan.', 'See you later.');
INSERT INTO tbl_conversation (id, category, person, arabic, transliteration, english) VALUES (5, 'At the Hotel', 'Receptionist', 'أهلا وسهلا! كيف يمكنني مساعدتك؟', 'ahlan wa sahlan! kayfa yumkinuni musa''adatuk?', 'Welcome! How can I help you?');
INSERT INTO tbl_conversation (id, category, person, arabic, transliteration, english) VALUES (6, 'At the Hotel', 'Guest', 'لدي حجز.', 'ladayya hajz.', 'I have a reservation.');
INSERT INTO tbl_conversation (id, category, person, arabic, transliteration, english) VALUES (7, 'At the Hotel', 'Receptionist', 'ما اسمك من فضلك؟', 'ma ismuk min fadlak?', 'What is your name, please?');
INSERT INTO tbl_conversation (id, category, person, arabic, transliteration, english) VALUES (8, 'At the Hotel', 'Guest', 'اسمي أحمد.', 'ismi ahmad.', 'My name is Ahmed.');

CREATE TABLE tbl_favorite (id INTEGER PRIMARY KEY, eng TEXT, arabic TEXT);
